/*
 * Closes the connection-mode popup of the activity reached through the tab listener.
 * TabClickListener posts it to the activity's handler, so the popup closes after the click handler
 * returns.
 */
package com.elvoro.iVMS.ui.control.devices;

final class DismissTabPopupTask implements Runnable {

    final TabClickListener tabListener;

    DismissTabPopupTask(TabClickListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public final void run() {
        this.tabListener.activity.connectModePopup.dismiss();
    }
}
