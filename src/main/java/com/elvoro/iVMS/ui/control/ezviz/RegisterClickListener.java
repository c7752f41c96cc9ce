/*
 * Opens the phone-input page in registration mode with request code 11, so its result comes back
 * under a different code from the forgotten-password flow's 12.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.view.View;

import com.elvoro.iVMS.ui.control.ezviz.register.EZVIZInputPhone;

final class RegisterClickListener implements View.OnClickListener {
	final EZVIZLoginPanel owner;

	RegisterClickListener(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	public final void onClick(View view) {
		this.owner.fragment.openPageWithExtra(this.owner.context, EZVIZInputPhone.class, "Type", "EZVIZ_REGISTER", 11);
	}
}
