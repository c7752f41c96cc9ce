/*
 * A tap on an alarm row marks that alarm finished and redraws the list so its title takes the
 * finished colour. Rows that are already finished are left as they are, with no redraw.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvoro.iVMS.entity.RecordFile;

final class AlarmItemClickListener implements OnItemClickListener {

	final AlarmFragment fragment;
	
	AlarmItemClickListener(AlarmFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        RecordFile file = fragment.adapter.getAlarm(position);
        if (!file.isFinished()) {
        	file.markFinished();
        	fragment.adapter.notifyDataSetChanged();
        }
	}

}
