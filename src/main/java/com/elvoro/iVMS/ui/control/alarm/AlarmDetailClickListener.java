/*
 * Opens the detail dialog for one alarm row. It inflates the dialog, titles it with label, URL and
 * thumb URL, and finds the device whose name matches the alarm path. It then wires the three
 * buttons to live view, playback and dismiss. Showing the dialog also marks the alarm finished and
 * refreshes the list, so the row switches to the finished colour.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.RecordFile;
import com.elvoro.iVMS.entity.stream.ChannelStream;

final class AlarmDetailClickListener implements OnClickListener {

	final AlarmListAdapter adapter;
	private final RecordFile alarm;
	
	AlarmDetailClickListener(AlarmListAdapter adapter, RecordFile alarm) {
		this.adapter = adapter;
		this.alarm = alarm;
	}

	@Override
	public final void onClick(View v) {
		View view = LayoutInflater.from(adapter.context).inflate(2130903043, null);
		TextView titleView = (TextView)view.findViewById(R.id.alarm_detail_title);
		titleView.setText(String.format("%s-%s[%s]", alarm.getLabel(), alarm.getUrl(), alarm.getThumbUrl()));
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setInverseBackgroundForced(true);
        builder.setView(view);
        final Dialog dialog = builder.create();
        TextView localPlay = (TextView)view.findViewById(R.id.alarm_detail_local_playback);
        TextView remotePlay = (TextView)view.findViewById(R.id.alarm_detail_remote_playback);
        TextView cancelPlay = (TextView)view.findViewById(R.id.alarm_detail_cancel_playback);
        Camera2 camera = DeviceRepositoryImpl.getInstance().findDeviceByName(alarm.getPath());
        // If no device matches the path, the click does nothing: no dialog appears and the alarm
        // stays unfinished.
        if (camera == null) {
            return;
        }
        // The alarm's type picks the camera entry, and both the live and playback listeners read
        // their fields from it.
        ChannelStream recordInfo = camera.findEntryById(alarm.getType());
        localPlay.setOnClickListener(new PlayMemoryClickListener(this, dialog, recordInfo));
        remotePlay.setOnClickListener(new PlaybackClickListener(this, dialog, alarm, camera, recordInfo));
        cancelPlay.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
        // markFinished followed by notifyDataSetChanged makes AlarmListAdapter.getView redraw this
        // row's title in the finished colour.
        alarm.markFinished();
        adapter.notifyDataSetChanged();
	}

}
