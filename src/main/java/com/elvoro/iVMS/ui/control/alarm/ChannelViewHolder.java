/*
 * Caches a channel row's name and two icons so AlarmChannelAdapter.getView can rebind recycled
 * rows without lookups.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.widget.ImageView;
import android.widget.TextView;

final class ChannelViewHolder {
	
	TextView nameView;
    ImageView leftIconView;
    ImageView rightIconView;
    final  AlarmChannelAdapter adapter;
    
    ChannelViewHolder(AlarmChannelAdapter adapter) {
    	this.adapter = adapter;
    }
}
