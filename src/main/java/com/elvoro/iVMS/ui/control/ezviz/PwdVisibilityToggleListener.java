/*
 * Each click flips the panel's rememberAccount flag and swaps rememberCheck's image to match.
 * EzvizLoginAsyncTask and LoginStateListener later store that flag as the auto-login preference.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.view.View;

final class PwdVisibilityToggleListener implements View.OnClickListener {
	final EZVIZLoginPanel owner;

	PwdVisibilityToggleListener(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	public final void onClick(View view) {
		if (this.owner.rememberAccount) {
			this.owner.rememberCheck.setImageResource(2130837533);
			this.owner.rememberAccount = false;
		} else {
			this.owner.rememberCheck.setImageResource(2130837534);
			this.owner.rememberAccount = true;
		}
	}
}
