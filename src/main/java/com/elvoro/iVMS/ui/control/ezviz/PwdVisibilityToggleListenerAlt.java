/*
 * Performs the same toggle as PwdVisibilityToggleListener. Each click flips rememberAccount and
 * sets the matching image, so two clicks restore the starting state.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.view.View;

final class PwdVisibilityToggleListenerAlt implements View.OnClickListener {
	final EZVIZLoginPanel owner;

	PwdVisibilityToggleListenerAlt(EZVIZLoginPanel panel) {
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
