/*
 * Click handler for Save on the WiFi QR screen: it builds a Snapshot from the form, adds it to the
 * registry when its SSID is new or updates the existing entry otherwise, then reports the outcome
 * in a toast.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.entity.Snapshot;
import com.elvoro.iVMS.settings.ChannelSettingRegistry;

final class SaveConfigClickListener implements OnClickListener {

  final WiFiQRGenrateActivity activity;

  SaveConfigClickListener(WiFiQRGenrateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.hideKeyboard(activity.authText);
    // Captured before saving so the list buttons are re-enabled only when this save adds the first
    // entry.
    boolean isEmpty =
        ChannelSettingRegistry.getInstance()
            .getEntries()
            .isEmpty();
    Snapshot configInfo = activity.buildConfig();

    Boolean isAdded;
    // buildConfig sets timestamp to -1 when no saved entry shares the SSID, and to that entry's
    // timestamp when one does.
    if (configInfo.timestamp == -1L) {
      isAdded = ChannelSettingRegistry.getInstance().add(configInfo);
    } else {
      isAdded = ChannelSettingRegistry.getInstance().update(configInfo);
    }

    if (isAdded) {
      // The saved list shows the registry's entries, so its adapter is told of the change.
      activity.adapter.notifyDataSetChanged();
      Toast.makeText(activity, R.string.wifi_qr_code_saved, Toast.LENGTH_SHORT).show();
      if (isEmpty) {
        activity.updateListButtons();
      }
    } else {
      Toast.makeText(activity, R.string.wifi_qr_code_save_failed, Toast.LENGTH_SHORT).show();
    }
  }
}
