/*
 * Caches one list row's icon, name and info views so DeviceListAdapter2 can rebind a recycled row
 * without calling findViewById again. The adapter fills the view fields after construction.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

    final DeviceListAdapter2 adapter;
    ImageView icon;

    ViewHolder(DeviceListAdapter2 adpter) {
        this.adapter = adpter;
    }

    TextView infoView;
    TextView nameView;
}
