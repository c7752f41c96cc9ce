/*
 * Watches the change-password form. On each edit it enables or disables the submit button from the
 * activity's isFormFilled check, then strips whitespace from the old-password field.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvoro.iVMS.ui.control.util.WindowUtils;

/**
 * Text watcher for change password form
 */
final class ChangePwdTextWatcher implements TextWatcher {
    final EZVIZChangePWDActivity activity;

    ChangePwdTextWatcher(EZVIZChangePWDActivity activity) {
        this.activity = activity;
    }

    /**
     * Text changed callback
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs before the filtering, so the button reflects the text as typed. The rewrite
        // below re-enters this method and updates the button again.
        this.activity.submitButton.setEnabled(this.activity.isFormFilled());
        
        // Filter the text of the first password field
        String text = this.activity.oldPwdInput.getText().toString();
        // The s argument is ignored; whichever field fired, only oldPwdInput is read, filtered and
        // has its cursor moved.
        String filtered = WindowUtils.removeWhitespace(text);
        
        // The guard skips setText when nothing was removed, because setText calls this watcher
        // again.
        if (!text.equals(filtered)) {
            this.activity.oldPwdInput.setText(filtered);
        }
        
        // Move cursor to the end
        this.activity.oldPwdInput.setSelection(this.activity.oldPwdInput.length());
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable s) {
    }
}
