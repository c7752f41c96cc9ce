/*
 * Text watcher on the password field of the WiFi QR screen; each text change re-runs updateButtons
 * so Save and Generate follow whether the password is empty.
 */
package com.elvoro.iVMS.ui.control.config;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordWatcher implements TextWatcher {

  final WiFiQRGenrateActivity activity;

  PasswordWatcher(WiFiQRGenrateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable s) {
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    activity.updateButtons();
  }
}
