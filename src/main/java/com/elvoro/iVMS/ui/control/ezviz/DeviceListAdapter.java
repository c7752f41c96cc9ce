/*
 * Binds a list of Device objects to rows of the device manager list, showing each device's title,
 * entry count and a state icon. The list is held by reference, so callers that change it must call
 * notifyDataSetChanged afterwards. Rows are recycled through a DeviceViewHolder stored in each row
 * view's tag.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.entity.Device;

import java.util.ArrayList;

public final class DeviceListAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is a raw list: every element is cast to Device in getDevice, so each entry must be a
     * Device when a row is displayed.
     */
    private ArrayList devices;

    public DeviceListAdapter(Context context, ArrayList iList) {
        this.context = context;
        this.devices = iList;
    }

    public Device getDevice(int index) {
        return (Device) this.devices.get(index);
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public Object getItem(int index) {
        return getDevice(index);
    }

    @Override
    public long getItemId(int index) {
        // The row position doubles as the id, so ids shift when earlier rows are removed.
        return (long) index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder viewHolder = null;
        // A new row is inflated and its child views are looked up once; recycled rows reuse the
        // holder kept in their tag.
        if (convertView == null) {
            viewHolder = new DeviceViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_devicemanager_item, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.channelView = (TextView) convertView.findViewById(R.id.channeal);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.connect_state);
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (DeviceViewHolder) convertView.getTag();

        Device device = this.getDevice(position);
        viewHolder.nameView.setText(device.getTitle());
        String channelNum = this.context.getString(R.string.mcu_channel_txt) + ": " + String.valueOf(device.getEntryCount());
        viewHolder.channelView.setText(channelNum);

        // An entry count other than 1, including 0, selects a multi icon, and isSelected picks
        // online versus offline. For example, 4 entries with the device selected gives
        // device_online_multi, and the text reads the channel label followed by ": 4".
        if (device.getEntryCount() != 1) {
            if (device.isSelected())
                viewHolder.iconView.setBackgroundResource(R.drawable.device_online_multi);
            else
                viewHolder.iconView.setBackgroundResource(R.drawable.device_offline_multi);
        }
        else {
            if (device.isSelected())
                viewHolder.iconView.setBackgroundResource(R.drawable.device_online);
            else
                viewHolder.iconView.setBackgroundResource(R.drawable.device_offline);
        }
        return convertView;
    }
}
