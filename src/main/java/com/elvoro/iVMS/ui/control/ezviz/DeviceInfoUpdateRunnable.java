/*
 * Applies a device search result on the UI thread after DeviceQueryRunnable runs. It dismisses the
 * progress dialog. With no result it hides the result area and shows the error; otherwise it fills
 * in the result row.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.elvoro.iVMS.ui.control.util.DialogUtils;

final class DeviceInfoUpdateRunnable implements Runnable {
	private final AlertDialog dialog;
	final DeviceQueryRunnable owner;

	DeviceInfoUpdateRunnable(DeviceQueryRunnable callback, AlertDialog dialog) {
		this.owner = callback;
		this.dialog = dialog;
	}

	public final void run() {
		this.dialog.dismiss();
		if (this.owner.activity.searchResult == null) {
			this.owner.activity.resultLayout.setVisibility(View.GONE);
			DialogUtils.showToast(this.owner.activity, this.owner.errorCode);
			return;
		}
		String deviceName = this.owner.activity.searchResult.getDisplayName();
		// A result whose display name is empty leaves the layout and deviceFound untouched.
		if (!TextUtils.isEmpty(deviceName)) {
			this.owner.activity.resultLayout.setVisibility(View.VISIBLE);
			// Exactly one available channel selects one icon; any other count, including 0,
			// selects the other icon.
			if (this.owner.activity.searchResult.getAvailableChannelCount() == 1) {
				this.owner.activity.deviceIcon.setImageResource(2130837773);
			} else {
				this.owner.activity.deviceIcon.setImageResource(2130837772);
			}
			this.owner.activity.deviceNameText.setText(deviceName);
			this.owner.activity.deviceFound = true;
		}
	}
}
