/*
 * Keeps a process-wide, sorted list of RecordFile messages capped at 1000, and keeps two sets of
 * listeners informed when it changes. The constructor registers two handlers with
 * DeviceRepositoryImpl, so channel and device renames update the labels of matching entries. Each
 * change notifies ProgressCallbacks at once on the calling thread. StatusCallbacks are instead
 * reached through a CloudUpdateTask handed to CaptureDispatcher. The entries and both listener
 * lists are read and changed while holding this instance's monitor.
 */
package com.elvoro.iVMS.cloud.manager;

import com.elvoro.iVMS.device.api.DeviceRegistry;
import com.elvoro.iVMS.device.api.ProgressCallback;
import com.elvoro.iVMS.device.api.StatusCallback;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.RecordFile;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.net.task.CaptureDispatcher;
import com.elvoro.iVMS.net.task.CaptureRequest;
import com.elvoro.iVMS.net.task.CaptureType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public final class CloudMessageManager implements DeviceRegistry
{

  /**
   * Holds StatusCallbacks; they are called only through the task that notifyCloudUpdate
   * dispatches.
   */
  private final ArrayList channelListeners = new ArrayList(); // Listeners notified through a cloud update task
  /**
   * Guarded by this instance's monitor; addDevice keeps it sorted and no longer than 1000 entries.
   */
  private LinkedList entries; // Stored messages
  private static DeviceRegistry instance = null; // Singleton instance
  /**
   * Holds ProgressCallbacks, which notifyListeners calls in the order they were added.
   */
  private final ArrayList updateListeners = new ArrayList(); // Listeners notified when the message list changes

  private CloudMessageManager()
  {
    entries = new LinkedList();
    // Register listeners for channel/device changes
    DeviceRepositoryImpl.getInstance().addChannelAddedListener(new ChannelChangeHandler(this));
    DeviceRepositoryImpl.getInstance().addDeviceChangedListener(new DeviceChangeHandler(this));
  }

  /**
   * Creation is locked on the class object, so concurrent first calls build one instance. That
   * first call also registers with DeviceRepositoryImpl.
   */
  public static DeviceRegistry getInstance()
  {
    DeviceRegistry registry;
    synchronized (CloudMessageManager.class)
    {
      if (instance == null)
        instance = new CloudMessageManager();
      registry = instance;
    }
    return registry;
  }

  // Called when channel name changes
  void onChannelNameChanged(ChannelStream channelStream)
  {
    synchronized (this)
    {
      StringBuilder profile1 = new StringBuilder();
      profile1.append("CloudMessageManager 通道名称发生变化，设备序列号A： ").append(channelStream.name).append(" 通道名称： ").append(channelStream.title);
      Iterator iterator = entries.iterator();
      while (iterator.hasNext())
      {
        RecordFile profile = (RecordFile)iterator.next();
        // An entry matches on both its path and its type. For example, path "A" with type 2 is
        // updated only by a ChannelStream whose name is "A" and whose index is 2.
        if (profile.getPath().equals(channelStream.name) && profile.getType() == channelStream.index)
        {
          profile.setUrl(channelStream.title);
          StringBuilder profile2 = new StringBuilder();
          profile2.append("CloudMessageManager 通道名称发生变化，设备序列号B： ").append(channelStream.name).append(" 通道名称： ").append(channelStream.title);
        }
      }
    }
  }

  // Called when device name changes
  void onDeviceNameChanged(Camera2 camera2)
  {
    synchronized (this)
    {
      StringBuilder profile1 = new StringBuilder();
      profile1.append("CloudMessageManager 设备名称发生变化A，设备名称： ").append(camera2.getTitle());
      Iterator iterator = entries.iterator();
      while (iterator.hasNext())
      {
        RecordFile profile = (RecordFile)iterator.next();
        // Matches only on path, so every entry of the device is relabelled, whatever its channel.
        if (profile.getPath().equals(camera2.getLocation()))
        {
          profile.setLabel(camera2.getTitle());
          StringBuilder profile2 = new StringBuilder();
          profile2.append("CloudMessageManager 设备名称发生变化B，设备名称： ").append(camera2.getTitle());
        }
      }
    }
  }

  // Notify cloud message listeners
  private void notifyCloudUpdate()
  {
    ArrayList arrayclone;
    CloudUpdateTask cloudupdatetask;
    CaptureRequest capturerequest;
    ArrayList arraylist;
    // With no StatusCallbacks registered, nothing is dispatched at all.
    if (!channelListeners.isEmpty())
    {
      // The task gets a snapshot, so later addStatusCallback calls cannot change a list that is already
      // dispatched.
      arrayclone = (ArrayList)channelListeners.clone();
      cloudupdatetask = new CloudUpdateTask(arrayclone);
      capturerequest = new CaptureRequest(CaptureType.UPDATE_CLOUD_MSG, true, cloudupdatetask);
      arraylist = new ArrayList();
      arraylist.add(capturerequest);
      CaptureDispatcher.getInstance().dispatch(arraylist);
    }
  }

  // Add listener
  @Override
  public final void addStatusCallback(StatusCallback sl1)
  {
    synchronized (CloudMessageManager.this)
    {
      if (sl1 != null)
        channelListeners.add(sl1);
    }
  }

  // Remove listener
  @Override
  public final void removeStatusCallback(StatusCallback sl1)
  {
    synchronized (CloudMessageManager.this)
    {
      channelListeners.remove(sl1);
    }
  }

  // Add progress listener
  @Override
  public final void addProgressCallback(ProgressCallback pc)
  {
    synchronized (CloudMessageManager.this)
    {
      if (pc != null)
        updateListeners.add(pc);
    }
  }

  // Remove progress listener
  @Override
  public final void removeProgressCallback(ProgressCallback pc)
  {
    synchronized (CloudMessageManager.this)
    {
      updateListeners.remove(pc);
    }
  }

  // Remove device by name
  @Override
  public final void removeDeviceByName(String str)
  {
    synchronized (CloudMessageManager.this)
    {
      if (str != null)
      {
        // Matches are gathered first and removed afterwards. Removing them while iterating over
        // entries would throw ConcurrentModificationException.
        LinkedList entriesToRemove = new LinkedList();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
        {
          RecordFile entry = (RecordFile)iterator.next();
          if (str.equals(entry.getPath()))
            entriesToRemove.add(entry);
        }
        // Listeners are told only when at least one entry was actually removed.
        if (entriesToRemove.size() > 0)
        {
          entries.removeAll(entriesToRemove);
          notifyListeners();
          notifyCloudUpdate();
        }
      }
    }
  }

  // Add device message (up to limit)
  @Override
  public final boolean addDevice(RecordFile playbackfile)
  {
    boolean ok = false;
    synchronized (CloudMessageManager.this)
    {
      // A null message is reported with code 5606, and the method returns false.
      if (playbackfile == null)
      {
        ErrorReporter errorreporter = ErrorReporter.getInstance();
        errorreporter.report(5606);
      }
      else
      {
        entries.add(playbackfile);
        // RecordFile order is newest first, so trimming drops the last (oldest) entries.
        // Example: 1003 entries gives skip = 3, so indexes 1000 to 1002 are removed.
        Collections.sort(entries);
        int limit = 1000;
        if (entries.size() > limit)
        {
          // Entries are removed with removeAll, which uses equals. An entry equal to one being
          // trimmed is removed as well.
          int skip = entries.size() - limit;
          ArrayList toRemove = new ArrayList();
          int i = 0;
          while (i < skip)
          {
            toRemove.add((RecordFile)entries.get(limit + i));
            i++;
          }
          entries.removeAll(toRemove);
        }
        notifyCloudUpdate();
        notifyListeners();
        ok = true;
      }
    }
    return ok;
  }

  // Get all device messages (copy)
  @Override
  public final LinkedList getDevices()
  {
    LinkedList copylist;
    synchronized (CloudMessageManager.this)
    {
      // The clone is shallow. Callers get their own list, but the RecordFile objects are the same
      // ones held here.
      copylist = (LinkedList)entries.clone();
    }
    return copylist;
  }

  // Remove a device message
  @Override
  public final boolean removeDevice(RecordFile playbackfile)
  {
    boolean removed = false;
    synchronized (CloudMessageManager.this)
    {
      if (playbackfile == null)
      {
        ErrorReporter errorreporter = ErrorReporter.getInstance();
        errorreporter.report(5606);
      }
      else if (entries.remove(playbackfile))
      {
        notifyCloudUpdate();
        // Removing a finished entry does not change getDeviceCount, so progress listeners are
        // skipped in that case.
        if (!playbackfile.isFinished())
          notifyListeners();
        removed = true;
      }
    }
    return removed;
  }

  // Clear all messages
  @Override
  public final void refresh()
  {
    synchronized (CloudMessageManager.this)
    {
      // The count is taken before clearing so the code knows whether any unfinished entries
      // existed. Cloud listeners are notified even when the list was already empty.
      int count = getDeviceCount();
      entries.clear();
      notifyCloudUpdate();
      if (count != 0)
        notifyListeners();
    }
  }

  // Count pending device messages
  @Override
  public final int getDeviceCount()
  {
    // Counts only entries whose isFinished is false. An empty list gives 0.
    synchronized (CloudMessageManager.this)
    {
      int pending = 0;
      Iterator iterator = entries.iterator();
      while (iterator.hasNext())
      {
        RecordFile entry = (RecordFile)iterator.next();
        if (!entry.isFinished())
          pending++;
      }
      return pending;
    }
  }

  // Notify all progress listeners
  public final void notifyListeners()
  {
    // This method has no lock of its own. Inside this class it is called only while the caller
    // holds the instance monitor.
    if (!updateListeners.isEmpty())
    {
      Iterator iterator = updateListeners.iterator();
      while (iterator.hasNext())
      {
        ProgressCallback pl = (ProgressCallback)iterator.next();
        pl.onProgress();
      }
    }
  }
}
