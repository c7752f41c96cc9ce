/*
 * Positive-button handler for the delete prompt of the saved WiFi list: it deletes the entry in
 * the database and then from the in-memory registry, refreshes the list, and closes the popup when
 * nothing is left.
 */
package com.elvoro.iVMS.ui.control.config;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.database.DatabaseManager;
import com.elvoro.iVMS.entity.Snapshot;
import com.elvoro.iVMS.settings.ChannelSettingRegistry;

/**
 * Confirm deleting saved WiFi configurations.
 */
final class DeleteConfirmListener implements OnClickListener {

  final SavedItemLongClickListener longClickListener;
  /**
   * Row id of the long-pressed list item, used as the registry and database id.
   */
  private final long positionId;

  DeleteConfirmListener(SavedItemLongClickListener longClickListener, long positionId) {
    this.longClickListener = longClickListener;
    this.positionId = positionId;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int buttonIndex) {
    ChannelSettingRegistry registry = ChannelSettingRegistry.getInstance();
    int configId = (int) positionId;
    // Ids of zero or below skip deletion entirely; the list is still refreshed below.
    if (configId > 0) {
      if (!DatabaseManager.getInstance().deleteSchedule(configId)) {
        // On database failure a fixed error code is reported and the in-memory entry is kept.
        ErrorReporter.getInstance().report(5002);
      } else {
        Snapshot entity = registry.findById(configId);
        if (entity != null) {
          registry.entries.remove(entity);
        }
      }
    }
    // Runs whether or not anything was deleted.
    longClickListener.activity.adapter.notifyDataSetChanged();
    if (ChannelSettingRegistry.getInstance().getEntries().isEmpty()) {
      longClickListener.activity.updateListButtons();
      // With the registry empty, the list buttons are disabled and the popup dismissal is posted
      // to the handler so it runs after this dialog callback returns.
      longClickListener.activity.handler.post(new DismissListAfterDeleteRunnable(this));
    }
  }
}
