/*
 * Dismisses the activity's connection-mode popup on a click, right away rather than through a
 * posted task as TabClickListener does.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.View;
import android.view.View.OnClickListener;

final class PopupDismissClickListener implements OnClickListener {

    final LocalDeviceInfoActivity activity;

    PopupDismissClickListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.connectModePopup.dismiss();
    }
}
