/*
 * Applies the same next-button rule as CodeTextWatcher after each edit of the phone field: enabled
 * only when both the phone and captcha fields hold non-blank text.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {
    final PhoneInputController controller;

    PhoneTextWatcher(PhoneInputController ap) {
        this.controller = ap;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reading both fields from the controller rather than just s lets an edit to either field
        // re-evaluate the combined rule.
        if (this.controller.phoneInput.getText().toString().trim().equals("") || this.controller.codeInput.getText().toString().trim().equals("")) {
            this.controller.nextButton.setEnabled(false);
        } else {
            this.controller.nextButton.setEnabled(true);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable s) {
    }
}
