/*
 * Caches one device row's name, channel and icon views so getView skips repeated findViewById
 * lookups on recycled rows.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.widget.ImageView;
import android.widget.TextView;

final class DeviceViewHolder {

    final DeviceListAdapter adapter;
    TextView nameView;
    TextView channelView;
    ImageView iconView;

    DeviceViewHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }
}
