/*
 * Opens PasswordEditActivity in MODIFY mode on click; the mode travels under the "password_mode"
 * extra, the same key PasswordConfigToggleListener uses for CREATE and CLEAR.
 */
package com.elvoro.iVMS.ui.control.config;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvoro.iVMS.base.constant.PasswordMode;

final class PasswordConfigModifyListener implements OnClickListener {
	final PasswordConfigActivity activity;
	PasswordConfigModifyListener(PasswordConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent tmpIntent = new Intent();
		tmpIntent.setClass(activity, PasswordEditActivity.class);
		tmpIntent.putExtra("password_mode", PasswordMode.MODIFY);
		activity.startActivity(tmpIntent);
	}

}
