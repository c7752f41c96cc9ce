/*
 * Click handler on the data statistics screen that asks for confirmation before clearing the
 * traffic counters; only the positive button acts, through ClearStatisticsConfirmListener, which
 * zeroes, saves and redisplays them.
 */
package com.elvoro.iVMS.ui.control.config;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvoro.iVMS.R;

final class ClearStatisticsClickListener implements OnClickListener {

  final DataStatisticsActivity activity;

  ClearStatisticsClickListener(DataStatisticsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(activity.getResources().getString(R.string.string_cue));
    // A question mark is appended to the resource text to form the prompt.
    builder.setMessage(activity.getResources().getString(
        R.string.string_statics_folder_delete)
        + "?");
    builder.setPositiveButton(R.string.sure, new ClearStatisticsConfirmListener(this));
    // With a null listener the cancel button just closes the dialog.
    builder.setNegativeButton(R.string.cancel, null);
    builder.create();
    builder.show();
  }
}
