/*
 * Click handler holding the About activity it was created for; any click on the attached view
 * finishes that activity, closing the screen.
 */
package com.elvoro.iVMS.ui.control.config;

import android.view.View;
import android.view.View.OnClickListener;

final class AboutCloseListener implements OnClickListener {

  final AboutActivity activity;

  AboutCloseListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
