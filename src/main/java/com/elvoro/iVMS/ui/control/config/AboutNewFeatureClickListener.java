/*
 * Click handler on the About screen that starts the new-feature guide activity, passing a boolean
 * extra that tells the guide where it was opened from.
 */
package com.elvoro.iVMS.ui.control.config;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class AboutNewFeatureClickListener implements OnClickListener {

  final AboutActivity activity;

  AboutNewFeatureClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent(activity, NewFeatureActivity.class);
    // Opened from About, the guide leaves the first-run flag alone.
    intent.putExtra("IS_FROM_NEW_FEATURE", true);
    activity.startActivity(intent);
  }
}
