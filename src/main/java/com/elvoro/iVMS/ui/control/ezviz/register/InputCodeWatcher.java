/*
 * Enables the code screen's next button only while its code field holds non-blank text, rechecking
 * on every text change it is notified of.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.text.Editable;
import android.text.TextWatcher;

final class InputCodeWatcher implements TextWatcher {
    final EZVIZInputCode activity;

    InputCodeWatcher(EZVIZInputCode ap) {
        this.activity = ap;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes a field of only spaces count as empty.
        if (this.activity.codeInput.getText().toString().trim().equals("")) {
            this.activity.nextButton.setEnabled(false);
        } else {
            this.activity.nextButton.setEnabled(true);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable s) {
    }
}
