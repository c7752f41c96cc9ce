/*
 * Long-press handler for saved-list rows that asks for confirmation before deleting; the positive
 * button hands the row id to DeleteConfirmListener, which does the removal.
 */
package com.elvoro.iVMS.ui.control.config;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.elvoro.iVMS.R;

final class SavedItemLongClickListener implements OnItemLongClickListener {

  final WiFiQRGenrateActivity activity;

  SavedItemLongClickListener(WiFiQRGenrateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(activity.getResources().getString(R.string.string_cue));
    builder.setMessage(activity.getResources().getString(R.string.string_confirm_saved_list));
    builder.setPositiveButton(R.string.sure, new DeleteConfirmListener(this, id));
    builder.setNegativeButton(R.string.cancel, null);
    builder.create();
    builder.show();
    // Returning true consumes the long press so no item click follows it.
    return true;
  }
}
