/*
 * Dialog button handler that opens the activity's managed dialog with id 0 through
 * Activity.showDialog.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.content.DialogInterface;

final class ShowDialogListener implements DialogInterface.OnClickListener {
	final ChannelListActivity activity;

	ShowDialogListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.showDialog(0);
	}
}
