/*
 * Dialog button handler with an empty body, so pressing it only closes the dialog.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final ChannelListActivity activity;

	DismissListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
