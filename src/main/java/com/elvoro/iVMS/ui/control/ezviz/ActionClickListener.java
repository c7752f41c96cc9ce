/*
 * Forwards a click on the view it is attached to into the owning login panel's captcha request.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final EZVIZLoginPanel owner;

	ActionClickListener(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	public final void onClick(View view) {
		this.owner.requestCaptcha();
	}
}
