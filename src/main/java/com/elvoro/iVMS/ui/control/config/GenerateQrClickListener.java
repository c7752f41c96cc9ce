/*
 * Click handler for the Generate button of the WiFi QR screen; each click rebuilds the QR image
 * from the current form.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.view.View.OnClickListener;

final class GenerateQrClickListener implements OnClickListener {

  final WiFiQRGenrateActivity activity;

  GenerateQrClickListener(WiFiQRGenrateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.generateQrCode();
  }
}
