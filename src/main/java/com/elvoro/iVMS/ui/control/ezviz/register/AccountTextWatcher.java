/*
 * Keeps the account field of EZVIZConfirmPWD limited to ASCII letters, digits and underscores, and
 * refreshes the submit button's enabled state on every edit; only onTextChanged does any work.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AccountTextWatcher implements TextWatcher {
	final EZVIZConfirmPWD activity;

	AccountTextWatcher(EZVIZConfirmPWD ezvizConfirmPWD) {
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
		// Runs before the filtering, so it reflects the text as typed; if the text is rewritten
		// below, setText re-enters this method and recomputes it.
		activity.submitButton.setEnabled(activity.isInputFilled());
		String s1 = activity.accountInput.getText().toString();
		String regx = "[^0-9a-zA-Z_]";
		Pattern pattern = Pattern.compile(regx);
		Matcher matcher = pattern.matcher(s1);
		// Deletes every character outside 0-9, a-z, A-Z and underscore; for example "ab-c 1"
		// becomes "abc1".
		String s = matcher.replaceAll("");
		// Writing only when something was removed ends the recursion: setText re-enters this
		// method, and the second pass finds nothing to strip.
		if (!s1.equals(s)) {
			activity.accountInput.setText(s);
		}
		// Moves the cursor to the end after every edit, including after a rewrite shortened the
		// text.
		activity.accountInput.setSelection(activity.accountInput.length());
	}
}
