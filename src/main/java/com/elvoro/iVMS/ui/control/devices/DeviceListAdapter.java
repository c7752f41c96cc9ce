/*
 * Backs a ListView of DeviceListItem entries, where each row shows the item's title and an icon.
 * Recycled rows reuse their child views through a DeviceListViewHolder kept in the view's tag.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.iVMS.R;

import java.util.List;

public final class DeviceListAdapter
    extends BaseAdapter
{
    private Context context;
    private List items;

    public DeviceListAdapter(Context context, List deviceList)
    {
        this.context = context;
        this.items = deviceList;
    }

    public final DeviceListItem getDeviceItem(int pos)
    {
        // Casts without checking, so the backing list must hold only DeviceListItem objects.
        return (DeviceListItem)this.items.get(pos);
    }

    public final int getCount()
    {
        return this.items.size();
    }

    public final Object getItem(int pos)
    {
        return getDeviceItem(pos);
    }

    public final long getItemId(int pos)
    {
        // Row ids are plain positions, so an id changes whenever the list order changes.
        return pos;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	DeviceListViewHolder viewHolder;
        // A null convertView means there is no row to recycle. The row is inflated and its two
        // child views are cached in the tag, so later calls skip findViewById.
        if (convertView == null) {
        	viewHolder = new DeviceListViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.iht_device_item_layout, parent, false);
            viewHolder.icon = ((ImageView) convertView.findViewById(R.id.deviceItemIcon));
            viewHolder.label = ((TextView)convertView.findViewById(R.id.deviceItemName));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeviceListViewHolder)convertView.getTag();
        }
        
        DeviceListItem item = getDeviceItem(position);
        viewHolder.label.setText(item.title);
        String irmText = this.context.getResources().getString(R.string.irm_device);
        // The icon depends on an exact match between the title and the irm_device string: a match
        // gets the IRM icon, and any other title gets the default one.
        if (item.title.equals(irmText)) {
            viewHolder.icon.setImageResource(R.drawable.nav_monitor_icon_irm_on);
        } else {
            viewHolder.icon.setImageResource(R.drawable.nav_monitor_icon_ivms_on);
        }
        return convertView;
    }
}
