/*
 * Binds a list of Camera2 devices to list rows, each showing a name, an icon and one line of
 * connection and alarm details. Rows are recycled through ViewHolder tags, so findViewById runs
 * only when a row is first inflated. getItemId returns the position, so an item's id changes when
 * the list order changes.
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
import com.elvoro.iVMS.entity.Camera2;

import java.util.List;

public final class DeviceListAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * Elements are cast to Camera2 one by one in getDevice, so an element of any other type fails
     * there with a ClassCastException.
     */
    private List devices;

    public DeviceListAdapter2(Context context, List devices) {
        this.context = context;
        this.devices = devices;
    }

    private Camera2 getDevice(int index) {
        return (Camera2) devices.get(index);
    }

    @Override
    public final int getCount() {
        return this.devices.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.getDevice(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View retView;
        ViewHolder holder;
        // A null convertView means no recycled row is available. The layout is then inflated
        // without attaching it to parent, and its three views are cached in a tag; otherwise the
        // tag saved by an earlier call is reused.
        if (convertView == null) {
            holder = new ViewHolder(this);
            retView = LayoutInflater.from(context).inflate(R.layout.adapter_g3_local_devices_list_item,
                    parent, false);
            holder.icon = (ImageView) retView.findViewById(R.id.adapter_device_list_item_icon);
            holder.nameView = (TextView) retView.findViewById(R.id.adapter_device_list_item_title);
            holder.infoView = (TextView) retView.findViewById(R.id.adapter_device_list_item_info);
            retView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            retView = convertView;
        }

        Camera2 camera = this.getDevice(position);
        holder.nameView.setText(camera.getTitle());

        int iconResId = 0;
        // More than one entry picks the multi-channel icon, and one or none picks the
        // single-channel icon. Selected devices get the non-gray variant and unselected devices
        // the gray one.
        boolean multiCh = camera.getEntries().size() > 1;
        if (multiCh) {
            iconResId = camera.isSelected() ? R.drawable.g3_device_list_icon_multich
                    : R.drawable.g3_device_list_icon_multich_gray;
        } else {
            iconResId = camera.isSelected() ? R.drawable.g3_device_list_icon_singlech
                    : R.drawable.g3_device_list_icon_singlech_gray;
        }

        holder.icon.setImageResource(iconResId);

        StringBuilder infoBuilder = new StringBuilder();
        // Unknown state2 values fall into case 0 and get the HiDDNS label, but the second switch
        // adds no details for them. For example, state2 5 gives "HiDDNS: " followed directly by ",
        // " and the alarm part.
        switch (camera.state2) {
            default:
                // goto case 0
            case 0:
                infoBuilder.append("HiDDNS");
                break;
            case 1:
                infoBuilder.append("IP/Domain");
                break;
            case 2:
                infoBuilder.append("IP Server");
                break;
        }

        infoBuilder.append(": ");
        // Modes 0 and 2 show model:httpPort(serial), and mode 1 shows ftpPath:port. For example,
        // state2 1 with port 8000 and two alarm entries yields "IP/Domain: ", then the ftpPath,
        // then ":8000, ", the alarms label and ":2".
        switch (camera.state2) {
            case 0:
                // goto case 2
            case 2:
                infoBuilder.append(camera.model);
                infoBuilder.append(":");
                infoBuilder.append(camera.httpPort);
                infoBuilder.append("(");
                infoBuilder.append(camera.serial);
                infoBuilder.append(")");
                break;
            case 1:
                infoBuilder.append(camera.ftpPath);
                infoBuilder.append(":");
                infoBuilder.append(camera.port);
                break;
            default:
                break;
        }

        infoBuilder.append(", ");

        infoBuilder.append(context.getString(R.string.fullscreen_alarms));
        infoBuilder.append(":");
        infoBuilder.append(camera.getAlarmEntries().size());
        holder.infoView.setText(infoBuilder.toString());

        return retView;
    }

}
