/*
 * Accepts the name typed into the name dialog. It trims the text into deviceName, then either
 * shows a message dialog when the name is empty or starts adding the device.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final EZVIZAddDeviceActivity owner;

	ConfirmClickListener(EZVIZAddDeviceActivity activity) {
		this.owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.owner.deviceName = this.owner.nameInput.getText().toString().trim();
		// TextUtils.isEmpty is true for null or length 0. After trimming, a name made only of
		// spaces, such as '   ', counts as empty too.
		if (TextUtils.isEmpty(this.owner.deviceName)) {
			AlertDialog d = EZVIZAddDeviceActivity.getMessageDialog(this.owner, this.owner.getString(2131362082));
			d.show();
			return;
		}
		EZVIZAddDeviceActivity.startAddDevice(this.owner);
	}
}
