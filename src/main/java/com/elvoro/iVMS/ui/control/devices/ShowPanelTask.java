/*
 * Makes the activity's overlay view visible. As a Runnable it can be posted to run later, and it
 * pairs with PopupHideListener, which hides the overlay again.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.View;

final class ShowPanelTask implements Runnable {

    final LocalDeviceInfoActivity activity;

    ShowPanelTask(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.overlayView.setVisibility(View.VISIBLE);
    }
}
