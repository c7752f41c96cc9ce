/*
 * Keeps the add-device search button's enabled state in step with the activity's input check, and
 * strips whitespace from the serial field as the user types.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvoro.iVMS.ui.control.util.WindowUtils;

final class AddDeviceTextWatcher implements TextWatcher {
	final EZVIZAddDeviceActivity owner;

	AddDeviceTextWatcher(EZVIZAddDeviceActivity activity) {
		this.owner = activity;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		this.owner.searchButton.setEnabled(this.owner.isInputNotEmpty());
		String input = this.owner.serialInput.getText().toString();
		String filtered = WindowUtils.removeWhitespace(input);
		// setText re-enters this watcher, so this check is what stops the field from being
		// rewritten again once nothing changes.
		if (!input.equals(filtered)) {
			this.owner.serialInput.setText(filtered);
		}
		// The cursor moves to the end after every change, including the change made by the
		// rewrite.
		this.owner.serialInput.setSelection(this.owner.serialInput.length());
	}
}
