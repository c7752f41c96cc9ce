/*
 * When a long-press delete is confirmed, this looks up the alarm at the stored position and asks
 * CloudMessageManager to remove it. The list then updates through the status callback.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.content.DialogInterface;

import com.elvoro.iVMS.cloud.manager.CloudMessageManager;
import com.elvoro.iVMS.entity.RecordFile;

final class DeleteItemConfirmListener implements android.content.DialogInterface.OnClickListener {

	private final int position;
	final AlarmItemLongClickListener parent;
	
	DeleteItemConfirmListener(AlarmItemLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The position is resolved when the user confirms, so it refers to whichever alarm sits at
		// that row then.
		RecordFile file = parent.fragment.adapter.getAlarm(position);
		CloudMessageManager.getInstance().removeDevice(file);
	}

}
