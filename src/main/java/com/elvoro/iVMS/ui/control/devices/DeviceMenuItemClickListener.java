/*
 * Handles taps in the device menu. Every tap first calls startLiveTask, then the item title
 * decides between adding a local device and starting a scan.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvoro.iVMS.R;

final class DeviceMenuItemClickListener implements OnItemClickListener {

    final LocalDeviceListFragment fragment;

    DeviceMenuItemClickListener(LocalDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long id) {
        // This runs before the null check, so a tap with no item at that position still triggers
        // it.
        this.fragment.startLiveTask();

        DeviceListItem item = this.fragment.menuAdapter.getDeviceItem(position);
        if (item == null) {
            return;
        }

        // Titles are compared with the localized add-local string. Any other title, not only a
        // scan entry, starts the scan.
        if (item.title.equals(fragment.getActivity().getResources().getString(R.string.devices_list_menu_addlocal))) {
            LocalDeviceListFragment.startAddDevice(this.fragment);
        } else {
            LocalDeviceListFragment.startScanDevice(this.fragment);
        }

    }

}
