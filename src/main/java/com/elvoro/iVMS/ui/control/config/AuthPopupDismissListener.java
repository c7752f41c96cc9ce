/*
 * Dismiss handler for the encryption-type popup on the WiFi QR screen; it hides the overlay view
 * that showPopup made visible.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.widget.PopupWindow.OnDismissListener;

final class AuthPopupDismissListener implements OnDismissListener {

  final WiFiQRGenrateActivity activity;

  AuthPopupDismissListener(WiFiQRGenrateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss() {
    activity.overlay.setVisibility(View.GONE);
  }
}
