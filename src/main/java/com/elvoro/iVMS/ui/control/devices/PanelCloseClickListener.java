/*
 * Responds to taps on the panel. startLiveTask is called only while the menu container is visible,
 * so taps with the menu hidden do nothing.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.View;
import android.view.View.OnClickListener;

final class PanelCloseClickListener implements OnClickListener {

    final LocalDeviceListFragment fragment;

    PanelCloseClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        if (fragment.menuContainer.getVisibility() == View.VISIBLE) {
            this.fragment.startLiveTask();
        }
    }
}
