/*
 * Closes both the auth popup and the saved-list popup of WiFiQRGenrateActivity on any click of the
 * view it is attached to.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.view.View.OnClickListener;

final class WifiQrDismissListener implements OnClickListener {
	final WiFiQRGenrateActivity activity;
	WifiQrDismissListener(WiFiQRGenrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.authPopup.dismiss();
		activity.savedListPopup.dismiss();
	}

}
