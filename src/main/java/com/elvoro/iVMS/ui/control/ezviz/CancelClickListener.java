/*
 * Dialog button listener whose onClick body is empty, so pressing the button runs no code of its
 * own.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final EZVIZAddDeviceActivity owner;

	CancelClickListener(EZVIZAddDeviceActivity activity) {
		this.owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
