package com.elvoro.iVMS.ui.control.config;

/**
 * Dismisses the saved list popup once its last entry has been deleted.
 */
final class DismissListAfterDeleteRunnable implements Runnable {

  final DeleteConfirmListener deleteListener;

  DismissListAfterDeleteRunnable(DeleteConfirmListener deleteListener) {
    this.deleteListener = deleteListener;
  }

  @Override
  public final void run() {
    // Posted, so the dismissal happens after the dialog click has been handled.
    deleteListener.longClickListener.activity.savedListPopup.dismiss();
  }
}
