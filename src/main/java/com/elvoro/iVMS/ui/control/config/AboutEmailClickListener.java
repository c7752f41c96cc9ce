/*
 * Click handler on the About screen that builds a mailto link to a fixed support address and hands
 * it to the system chooser, so the user picks an app to send it with.
 */
package com.elvoro.iVMS.ui.control.config;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;

final class AboutEmailClickListener implements OnClickListener {

  final AboutActivity activity;

  AboutEmailClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The format puts the app's version name directly before the contact-us text with no
    // separator, so version V and text T give VT.
    String subject =
        String.format("%1$s%2$s", CustomApplication.getInstance().getAppManager()
            .getVersionName(), activity.getString(R.string.string_contact_us));
    // The subject is prefixed with (Android) and the body is left empty.
    String uri =
        "mailto:" + "support@vendor.example" + "?subject=(Android)"
            + subject + "&body=" + "";
    // ACTION_SENDTO with a mailto URI is answered by apps that handle email.
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse(uri));

    String title = activity.getString(R.string.string_contact_us);
    activity.startActivity(Intent.createChooser(intent, title));
  }
}
