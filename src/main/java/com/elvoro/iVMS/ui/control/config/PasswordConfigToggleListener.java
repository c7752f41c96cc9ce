/*
 * Opens PasswordEditActivity on click with a mode chosen from activity.passwordSet: CREATE when no
 * password is set, CLEAR when one is. It swaps the toggle icon before the edit screen starts.
 */
package com.elvoro.iVMS.ui.control.config;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.base.constant.PasswordMode;

final class PasswordConfigToggleListener implements OnClickListener {
	final PasswordConfigActivity activity;
	PasswordConfigToggleListener(PasswordConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent tmpIntent = new Intent();
		tmpIntent.setClass(activity, PasswordEditActivity.class);
		
		if(!activity.passwordSet) {
			// The icon shows the off image while a password is being created and the on image
			// while one is being cleared.
			activity.toggleIcon.setImageResource(R.drawable.config_set_btn_off);
			tmpIntent.putExtra("password_mode", PasswordMode.CREATE);
		}
		else {
			activity.toggleIcon.setImageResource(R.drawable.config_set_btn_on);
			tmpIntent.putExtra("password_mode", PasswordMode.CLEAR);
		}
		
		activity.startActivity(tmpIntent);
	}

}
