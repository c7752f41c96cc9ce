/*
 * Finishes the PasswordConfigActivity on click and does nothing else.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.view.View.OnClickListener;

final class PasswordConfigCloseListener implements OnClickListener {
	final PasswordConfigActivity activity;
	PasswordConfigCloseListener(PasswordConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
