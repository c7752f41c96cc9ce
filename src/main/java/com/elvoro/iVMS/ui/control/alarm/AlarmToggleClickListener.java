/*
 * Handles a tap on a channel row's right icon. The icon flips at once to the opposite of what the
 * channel's flags show, then ToggleAlarmTask sends the open or close request in the background.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.elvoro.iVMS.entity.Camera2;

final class AlarmToggleClickListener implements OnClickListener {

	final AlarmChannelAdapter adapter;
	private final Camera2 channel;
	private final ImageView iconView;
	
	AlarmToggleClickListener(AlarmChannelAdapter adapter, Camera2 channel, ImageView iconView) {
		this.adapter = adapter;
		this.channel = channel;
		this.iconView = iconView;
	}

	@Override
	public final void onClick(View v) {
		// switch the icon at once; the task reverts it if the request fails
		if (channel.flags == 0) iconView.setImageResource(2130837985);
		else iconView.setImageResource(2130837984);
		// doInBackground ignores these three null arguments.
		new ToggleAlarmTask(this, channel, iconView).execute(new Object[]{null, null, null});
	}
	
}
