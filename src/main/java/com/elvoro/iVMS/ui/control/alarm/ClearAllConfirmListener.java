/*
 * Confirming clear-all calls CloudMessageManager.refresh. This listener does not touch the
 * adapter; the fragment's list changes through AlarmDataChangeListener.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.content.DialogInterface;

import com.elvoro.iVMS.cloud.manager.CloudMessageManager;

final class ClearAllConfirmListener implements android.content.DialogInterface.OnClickListener {

	final ClearAllClickListener listener;
	
	ClearAllConfirmListener(ClearAllClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CloudMessageManager.getInstance().refresh();
	}

}
