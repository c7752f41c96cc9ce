/*
 * Handles a click on one of the three encryption rows of WiFiQRGenrateActivity: it selects that
 * row's check view, clears the other two and stores WEP, WPA or NONE in activity.authType. A click
 * from any other view changes no selection but still refreshes the auth views and closes the
 * popup.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvoro.iVMS.common.constant.AuthType;

final class WifiEncryptionClickListener implements OnClickListener {
	final WiFiQRGenrateActivity activity;
	WifiEncryptionClickListener(WiFiQRGenrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(v == activity.wepLayout) {
			activity.wepCheck.setSelected(true);
			activity.wpaCheck.setSelected(false);
			activity.noneCheck.setSelected(false);
			activity.authType = AuthType.WEP;			
		}
		else if(v == activity.wpaLayout) {
			activity.wepCheck.setSelected(false);
			activity.wpaCheck.setSelected(true);
			activity.noneCheck.setSelected(false);
			activity.authType = AuthType.WPA;
		}
		else if(v == activity.noneLayout) {
			activity.wepCheck.setSelected(false);
			activity.wpaCheck.setSelected(false);
			activity.noneCheck.setSelected(true);
			activity.authType = AuthType.NONE;
		}

		activity.updateAuthViews();
		// The dismiss is posted rather than called directly, so it runs after this click handling
		// has returned.
		activity.handler.post(new DismissDialogRunnable(this));
	}

}
