/*
 * Keeps the new-password field free of whitespace and refreshes the submit button's enabled state
 * on every edit.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvoro.iVMS.ui.control.util.WindowUtils;

class PasswordTextWatcher implements TextWatcher {

  final EZVIZChangePWDActivity activity;

  PasswordTextWatcher(EZVIZChangePWDActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable arg0) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    activity.submitButton.setEnabled(activity.isFormFilled());

    // Replace the text with its filtered form and keep the cursor at the end
    String newPwd = activity.newPwdInput.getText().toString();
    String newStr = WindowUtils.removeWhitespace(newPwd);
    // setText re-enters onTextChanged; the stripped text then matches itself, so no second
    // replacement happens. For example, " ab" is replaced by "ab" once.
    if (!newPwd.equals(newStr))
      activity.newPwdInput.setText(newStr);

    // This runs on every edit, including the re-entered one, so the cursor ends after the last
    // character even after a replacement.
    activity.newPwdInput.setSelection(activity.newPwdInput.length());
  }
}
