/*
 * Routes every click on its view to WiFiQRGenrateActivity.showPopup, which decides what opens.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.view.View.OnClickListener;

final class WifiQrViewClickListener implements OnClickListener {
	final WiFiQRGenrateActivity activity;
	WifiQrViewClickListener(WiFiQRGenrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Hands the clicked view to showPopup unchanged.
		activity.showPopup(v);
		
	}


}
