/*
 * Lists the channels it is given, one row per Camera2, showing the title, a left icon chosen by
 * entry count and selection, and a right icon chosen by flags. Rows are recycled through a
 * ChannelViewHolder stored as the view tag. Each bind attaches a new AlarmToggleClickListener to
 * the right icon, so a tap starts the open or close request for that row's channel.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.entity.Camera2;

import java.util.ArrayList;

public final class AlarmChannelAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * Raw list: getChannel casts every element to Camera2, so any other element type fails with a
	 * ClassCastException when its row is shown.
	 */
	private ArrayList channels;
	
	public AlarmChannelAdapter(Context context, ArrayList channels) {
		this.context = context;
		this.channels = channels;
	}
	
	private Camera2 getChannel(int index) {
		Object obj = channels.get(index);
		return (Camera2)obj;
	}

	public final int getCount() {
		return channels.size();
	}

	public final Object getItem(int position) {
		return getChannel(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ChannelViewHolder holder;
		// Only a new row inflates the layout and caches its three views in the tag. Recycled rows
		// reuse them, so every view must be set again on each bind.
		if (convertView == null) {
			holder = new ChannelViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(2130903048, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.alarm_setting_channel_name);
			holder.leftIconView = (ImageView)convertView.findViewById(R.id.alarm_setting_left_icon_view);
			holder.rightIconView = (ImageView)convertView.findViewById(R.id.alarm_setting_right_icon_view);
			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder)convertView.getTag();
		}
		Camera2 channel = getChannel(position);
		holder.nameView.setText(channel.getTitle());
		// Four left icons: one pair for more than one entry, one pair for one or zero entries,
		// each pair split by selected state.
		if (channel.getEntryCount() > 1) {	// multiple entries
			if (channel.isSelected()) {
				holder.leftIconView.setImageResource(2130837767);
			} else {
				holder.leftIconView.setImageResource(2130837770);
			}
		} else {
			if (channel.isSelected()) {
				holder.leftIconView.setImageResource(2130837768);
			} else {
				holder.leftIconView.setImageResource(2130837769);
			}
		}
		// Flags 0 and nonzero pick two icons, and AlarmToggleClickListener and ToggleAlarmTask use
		// the same pair.
		if (channel.flags == 0) {
			holder.rightIconView.setImageResource(2130837984);
		} else {
			holder.rightIconView.setImageResource(2130837985);
		}
		final ImageView imageView = holder.rightIconView;
		// A new listener is made on every bind, so a recycled row always acts on the channel it
		// now shows.
		imageView.setOnClickListener(new AlarmToggleClickListener(this, channel, imageView));
		return convertView;
	}
}
