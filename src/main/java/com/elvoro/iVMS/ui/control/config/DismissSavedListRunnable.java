/*
 * Runnable that SavedItemClickListener posts to the activity's handler; when run it closes the
 * saved-list popup of the activity that listener holds.
 */
package com.elvoro.iVMS.ui.control.config;

/**
 * Dismisses the saved list popup.
 */
final class DismissSavedListRunnable implements Runnable {

  final SavedItemClickListener itemClickListener;

  DismissSavedListRunnable(SavedItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public final void run() {
    itemClickListener.activity.savedListPopup.dismiss();
  }
}
