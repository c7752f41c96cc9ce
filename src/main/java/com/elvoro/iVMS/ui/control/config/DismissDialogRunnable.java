/*
 * Closes the activity's authPopup when run; WifiEncryptionClickListener posts it to the handler
 * after an encryption type is picked.
 */
package com.elvoro.iVMS.ui.control.config;

final class DismissDialogRunnable implements Runnable {
	final WifiEncryptionClickListener listener;
	DismissDialogRunnable(WifiEncryptionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.authPopup.dismiss();
	}

}
