/*
 * Click handler for rows of the saved-list popup: it loads the chosen entry back into the WiFi
 * form, regenerates the QR code for it, and then closes the popup.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvoro.iVMS.common.constant.AuthType;
import com.elvoro.iVMS.common.constant.AuthTypeNames;
import com.elvoro.iVMS.entity.Snapshot;
import com.elvoro.iVMS.settings.ChannelSettingRegistry;

final class SavedItemClickListener implements OnItemClickListener {

  final WiFiQRGenrateActivity activity;

  SavedItemClickListener(WiFiQRGenrateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
    // The adapter's row id is looked up as the registry id; no match leaves the form untouched.
    Snapshot entity =
        ChannelSettingRegistry.getInstance().findById((int) id);
    if (entity != null) {
      // Stored type 0 maps to WEP, 1 to WPA, and any other value to no encryption.
      if (entity.type == 0) {
        activity.authType = AuthType.WEP;
      } else {
        if (entity.type == 1) {
          activity.authType = AuthType.WPA;
        } else {
          activity.authType = AuthType.NONE;
        }
      }
      // The SSID lives in path and the password in name, the same fields buildConfig fills.
      activity.ssidEdit.setText(entity.path);
      activity.passwordEdit.setText(entity.name);
      activity.authText.setText(AuthTypeNames.names[activity.authType.ordinal()]);
      activity.updateButtons();
      activity.generateQrCode();
    }
    // Posted rather than dismissed directly, so the popup closes after this callback returns, even
    // when no entry matched.
    activity.handler.post(new DismissSavedListRunnable(this));
  }
}
