/*
 * Dialog button handler that empties the activity's name field and then shows the name dialog
 * again, so name entry restarts from blank.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.DialogInterface;

final class ClearInputClickListener implements DialogInterface.OnClickListener {
	final EZVIZAddDeviceActivity owner;

	ClearInputClickListener(EZVIZAddDeviceActivity activity) {
		this.owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.owner.nameInput.setText("");
		this.owner.nameDialog.show();
	}
}
