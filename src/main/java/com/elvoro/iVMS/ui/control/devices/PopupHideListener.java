/*
 * Hides the activity's overlay view when the popup it is registered on is dismissed. This undoes
 * ShowPanelTask, whichever path closed the popup.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.View;
import android.widget.PopupWindow.OnDismissListener;

final class PopupHideListener implements OnDismissListener {

    final LocalDeviceInfoActivity activity;

    PopupHideListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        this.activity.overlayView.setVisibility(View.GONE);
    }
}
