/*
 * Keeps the panel's login button enabled only while both the account box and the password box hold
 * non-blank text, checking both boxes on every text change it receives.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginInputWatcher implements TextWatcher {

	final EZVIZLoginPanel panel;
	
	LoginInputWatcher(EZVIZLoginPanel loginpanel) {
		panel = loginpanel;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		if (panel.accountInput.getText().toString().trim().equals("")
				|| panel.passwordInput.getText().toString().trim()
						.equals("")) {
			panel.loginButton.setEnabled(false);
		} else {
			panel.loginButton.setEnabled(true);
		}
	}
}
