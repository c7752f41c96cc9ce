/*
 * Caches the four views of one alarm row so AlarmListAdapter.getView can rebind recycled rows
 * without findViewById.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class AlarmViewHolder {
	
    TextView titleView;
    TextView timeView;
    ImageView iconView;
    View divider;
    final AlarmListAdapter adapter;
    
    AlarmViewHolder(AlarmListAdapter adapter) {
    	this.adapter = adapter;
    }
}
