/*
 * Opens EZVIZDeviceInfoActivity for the tapped row, passing the device's record id, title and
 * entry count as intent extras.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvoro.iVMS.entity.Device;

final class DeviceItemClickListener implements OnItemClickListener {

    final EZVIZDevicePanel panel;

    DeviceItemClickListener(EZVIZDevicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long rowId) {
        Device device = this.panel.adapter.getDevice(position);
        long deviceId = device.getRecordId();
        String deviceName = device.getTitle();
        int channelNum = device.getEntryCount();
        Intent intent;
        intent = new Intent(this.panel.context, EZVIZDeviceInfoActivity.class);
        // The receiving side has to read these exact key strings, spelling included. The id is put
        // as a long and the count as an int.
        intent.putExtra("device_item_device_id", deviceId);
        intent.putExtra("device_item_name", deviceName);
        intent.putExtra("device_item_channal_count", channelNum);
        this.panel.context.startActivity(intent);
    }
}
