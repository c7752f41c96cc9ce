/*
 * Click handler for the security row: it first marks the current encryption type in the popup's
 * check icons, then opens that popup through showPopup.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.view.View.OnClickListener;

final class AuthRowClickListener implements OnClickListener {

  final WiFiQRGenrateActivity activity;

  AuthRowClickListener(WiFiQRGenrateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.updateAuthChecks();
    activity.showPopup(activity.authText);
  }
}
