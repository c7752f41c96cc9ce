/*
 * Keeps the send button of a PhoneVerifyHelper enabled exactly while its phone field holds
 * non-blank text, checked on every change.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class PhoneInputWatcher implements TextWatcher {
	
	final PhoneVerifyHelper owner;

	PhoneInputWatcher(PhoneVerifyHelper phoneVerifyHelper) {
		owner = phoneVerifyHelper;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field itself rather than the callback text and trims it, so input of only
		// spaces keeps the button disabled.
		if (TextUtils.isEmpty(owner.phoneInput.getText().toString().trim()))
			owner.sendButton.setEnabled(false);
		else 
			owner.sendButton.setEnabled(true);
	}

}
