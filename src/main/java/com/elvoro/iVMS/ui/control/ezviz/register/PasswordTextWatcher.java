/*
 * Removes whitespace from the password field of EZVIZConfirmPWD while the user types, and updates
 * the submit button after every change; only onTextChanged acts.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvoro.iVMS.ui.control.util.WindowUtils;

final class PasswordTextWatcher implements TextWatcher {
	final EZVIZConfirmPWD activity;

	PasswordTextWatcher(EZVIZConfirmPWD ezvizConfirmPWD) {
		activity = ezvizConfirmPWD;
	}

	@Override
	public final void afterTextChanged(Editable editable) {

	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int start, int before, int count) {

	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {
		// Computed before the cleanup; if the text changes, the setText below re-enters this
		// method and recomputes it.
		activity.submitButton.setEnabled(activity.isInputFilled());
		String s1 = activity.passwordInput.getText().toString();
		String s = WindowUtils.removeWhitespace(s1);
		// The equality test ends the recursion, because the second pass sees no whitespace and
		// skips setText.
		if (!s1.equals(s)) {
			activity.passwordInput.setText(s);
		}
		// Leaves the cursor after the last character, wherever the user was editing.
		activity.passwordInput.setSelection(activity.passwordInput.length());
	}
}
