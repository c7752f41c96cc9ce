/*
 * Long-pressing a device row asks whether to delete that device. Yes passes the device's record id
 * to the fragment's connectListener through ConfirmClickListener, and no does nothing.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.ui.control.util.ConfirmClickListener;
import com.elvoro.iVMS.ui.control.util.IdCallback;
import com.elvoro.iVMS.ui.control.util.NoOpClickListener;

final class LocalDeviceLongClickListener implements OnItemLongClickListener
{
    final LocalDeviceListFragment fragment;

    LocalDeviceLongClickListener(LocalDeviceListFragment paramLocalDeviceListFragment)
    {
        this.fragment = paramLocalDeviceListFragment;
    }

    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        // startLiveTask runs on every long press, before the device is looked up or the dialog is
        // built.
        this.fragment.startLiveTask();
        Camera2 device = (Camera2)this.fragment.devices.get(position);
        // If the entry at this position is null, no dialog appears, but the press is still
        // consumed.
        if (device != null){
        	IdCallback callback = this.fragment.connectListener;
        	Context context = this.fragment.getRootActivity();
        	device.getTitle();
        	long tmpId = device.getRecordId();
        	Builder builder = new Builder(context);
            builder.setTitle(R.string.delete);
            builder.setMessage(context.getResources().getString(R.string.delete_confirm) + "?");
            builder.setPositiveButton(R.string.yes, new ConfirmClickListener(callback, tmpId));
            builder.setNegativeButton(R.string.no, new NoOpClickListener());
            builder.create().show();
        }
        // Returning true consumes the long press, so no regular item click follows it.
        return true;
    }
}
