/*
 * Handles taps on device rows. While the menu container is visible, a tap only calls
 * startLiveTask; otherwise the tapped device's info is shown.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvoro.iVMS.entity.Camera2;

final class DeviceItemClickListener implements OnItemClickListener {

    final LocalDeviceListFragment fragment;

    DeviceItemClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long id) {
        if (fragment.menuContainer.getVisibility() == View.VISIBLE) {
            this.fragment.startLiveTask();
            return;
        } else {
            // The position indexes the fragment's devices list directly, so that list must match
            // the rows the adapter shows. A null entry is ignored.
            Camera2 device = (Camera2) this.fragment.devices.get(position);
            if (device != null) {
                LocalDeviceListFragment.showDeviceInfo(this.fragment, device);
                return;
            } else {
                return;
            }
        }
    }

}
