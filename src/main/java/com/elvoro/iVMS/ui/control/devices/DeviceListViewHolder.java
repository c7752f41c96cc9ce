/*
 * Caches a row's icon and label views so DeviceListAdapter.getView can refill recycled rows
 * without looking them up again.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.widget.ImageView;
import android.widget.TextView;

final class DeviceListViewHolder
{
    ImageView icon;
    TextView label;
    final DeviceListAdapter owner;

    DeviceListViewHolder(DeviceListAdapter paramDeviceListAdapter)
    {
        this.owner = paramDeviceListAdapter;
    }
}
