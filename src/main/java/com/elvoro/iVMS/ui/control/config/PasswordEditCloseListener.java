/*
 * Finishes the PasswordEditActivity on click; nothing is saved, so the stored password is
 * unchanged.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.view.View.OnClickListener;

final class PasswordEditCloseListener implements OnClickListener {
	final PasswordEditActivity activity;
	PasswordEditCloseListener(PasswordEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
