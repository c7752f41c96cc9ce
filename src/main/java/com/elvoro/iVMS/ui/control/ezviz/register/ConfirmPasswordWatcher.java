/*
 * Strips whitespace from the confirm-password field of EZVIZConfirmPWD as the user types, and
 * updates the submit button's enabled state on each change.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvoro.iVMS.ui.control.util.WindowUtils;

final class ConfirmPasswordWatcher implements TextWatcher {
	final EZVIZConfirmPWD activity;

	ConfirmPasswordWatcher(EZVIZConfirmPWD ezvizConfirmPWD) {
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
		// isInputFilled needs this field to be non-blank in both register and reset modes.
		activity.submitButton.setEnabled(activity.isInputFilled());
		String s1 = activity.confirmInput.getText().toString();
		String s = WindowUtils.removeWhitespace(s1);
		// Rewrites only when removeWhitespace changed the text; the rewrite calls back into this
		// method, which then finds nothing to change.
		if (!s1.equals(s)) {
			activity.confirmInput.setText(s);
		}
		// Keeps the cursor at the end of the field after every change.
		activity.confirmInput.setSelection(activity.confirmInput.length());
	}
}
