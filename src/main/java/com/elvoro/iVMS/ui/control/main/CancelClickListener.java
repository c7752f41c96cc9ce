/*
 * Dialog cancel-button listener that holds the activity but does nothing on click beyond what the
 * dialog itself does.
 */
package com.elvoro.iVMS.ui.control.main;

import android.content.DialogInterface;

/**
 * 取消按钮
 * 
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final RootActivity activity;
	
	CancelClickListener(RootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
