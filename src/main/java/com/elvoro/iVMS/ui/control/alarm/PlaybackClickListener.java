/*
 * The detail dialog's remote button closes the dialog and passes a one-element list to
 * PlaybackChannelCache.replaceAll. That entry is a playback channel for the alarm's camera and
 * entry. The button then switches the root activity to playback mode.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvoro.iVMS.cache2.PlaybackChannelCache;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.PlaybackMemoryChannel;
import com.elvoro.iVMS.entity.RecordFile;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;

final class PlaybackClickListener implements OnClickListener {

	final AlarmDetailClickListener parent;
	private final Dialog dialog;
	private final RecordFile alarm;
	private final Camera2 camera;
	private final ChannelStream recordInfo;
	
	PlaybackClickListener(AlarmDetailClickListener parent, Dialog dialog, RecordFile alarm, Camera2 camera, ChannelStream recordInfo) {
		this.parent = parent;
		this.dialog = dialog;
		this.alarm = alarm;
		this.camera = camera;
		this.recordInfo = recordInfo;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		final ArrayList list = new ArrayList();
		// Example: a startTime of 1,000,000 ms gives a range of 970,000 to 1,120,000 ms, 150 s in
		// all.
		long startTime = alarm.getStartTime();
		// play back from 30 s before to 2 min after the alarm time
		PlaybackMemoryChannel channel = new PlaybackMemoryChannel(camera.getRecordId(), camera.getLocation(), recordInfo.type, recordInfo.index, startTime - 30000, startTime + 120000);
		list.add(channel);
		PlaybackChannelCache.getInstance().replaceAll(list);
		// This relies on the adapter's context being the RootActivity that AlarmFragment passed
		// in.
		RootActivity root = (RootActivity)parent.adapter.context;
		root.getController().selectMenuItem(BaseFragment.MODE_PLAYBACK);
	}

}
