/*
 * Opens the phone-input page in its forgotten-password mode, passing along the typed account when
 * there is one.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.view.View;

import com.elvoro.iVMS.ui.control.ezviz.register.EZVIZInputPhone;

final class ForgetPwdClickListener implements View.OnClickListener {
	final EZVIZLoginPanel owner;

	ForgetPwdClickListener(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	public final void onClick(View view) {
		// The trimmed account is also stored on the panel. An empty value opens the page with only
		// the Type extra; any other value adds it as Account. Both paths use request code 12.
		this.owner.account = this.owner.accountInput.getText().toString().trim();
		if (this.owner.account.equals("")) {
			this.owner.fragment.openPageWithExtra(this.owner.context, EZVIZInputPhone.class, "Type", "EZVIZ_FORFET_PWD", 12);
		} else {
			this.owner.fragment.openPageWithExtras(this.owner.context, EZVIZInputPhone.class, "Type", "EZVIZ_FORFET_PWD", "Account", this.owner.account, 12);
		}
	}
}
