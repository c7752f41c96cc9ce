/*
 * Dialog button handler that only empties the EditText it was built with.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.content.DialogInterface;
import android.widget.EditText;

final class ClearTextListener implements DialogInterface.OnClickListener {
	final ChannelListActivity activity;
	private final EditText editText;

	ClearTextListener(ChannelListActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		editText.setText("");
	}
}
