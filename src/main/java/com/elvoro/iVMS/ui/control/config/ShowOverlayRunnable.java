/*
 * Runnable that showPopup posts with a 200 ms delay; when run it makes the WiFi QR screen's
 * overlay visible.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;

/**
 * Shows the overlay behind an opened popup.
 */
final class ShowOverlayRunnable implements Runnable {

  final WiFiQRGenrateActivity activity;

  ShowOverlayRunnable(WiFiQRGenrateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.overlay.setVisibility(View.VISIBLE);
  }
}
