/*
 * Runs as a dispatched command that calls onStatusChanged on each StatusCallback in the list it
 * was built with.
 */
package com.elvoro.iVMS.cloud.manager;

import com.elvoro.iVMS.device.api.StatusCallback;
import com.elvoro.iVMS.net.task.CommandTask;

import java.util.ArrayList;

public final class CloudUpdateTask extends CommandTask
{

  /**
   * CloudMessageManager passes a snapshot, so callbacks added afterwards are not part of this run.
   */
  private ArrayList items = null; // List of status callbacks to notify

  public CloudUpdateTask(ArrayList arraylist)
  {
    items = arraylist;
  }

  @Override
  public final boolean run()
  {
    // Returns false only when the task was built with null. An empty list still returns true.
    if (items != null)
    {
      for (StatusCallback item : (ArrayList<StatusCallback>) items)
      {
        item.onStatusChanged();
      }
      return true;
    }
    return false;
  }
}
