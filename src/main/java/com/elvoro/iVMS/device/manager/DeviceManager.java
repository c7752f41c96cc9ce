package com.elvoro.iVMS.device.manager;

import android.text.TextUtils;

import com.elvoro.iVMS.database.DatabaseManager;
import com.elvoro.iVMS.database.model.WifiSettings;
import com.elvoro.iVMS.device.api.ChannelStore;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.device.store.GroupStore;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.net.error.ErrorReporter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Mirrors the database's stored devices as an in-memory list of Device objects, loaded from
 * DatabaseManager.listGroups when the singleton is built. Adding a device writes it to the
 * database first, then stores the returned id on the device and appends it to the list. Deleting
 * by name removes the database row first, then the first in-memory device whose location matches.
 * It then purges MemoryChannelCache and GroupStore. Bad input and failed lookups are reported to
 * ErrorReporter with code 5606.
 */
public final class DeviceManager implements ChannelStore
{

  private static ChannelStore instance = null; // Singleton instance
  /**
   * Guarded by lock everywhere except reloadDevices. A device's location is the key used by find
   * and delete.
   */
  private final ArrayList devices = new ArrayList(); // Internal device list
  private final Object lock = new Object(); // Synchronization lock

  private DeviceManager()
  {
    reloadDevices(); // Load devices from the database
  }

  /**
   * The first call builds the instance, which loads every device from the database.
   */
  public static ChannelStore getInstance()
  {
    if (instance == null)
      instance = new DeviceManager();
    return instance;
  }

  // Reloads all devices from the database into memory
  @Override
  public final void reloadDevices()
  {
    // Any in-memory state is dropped. Only what listGroups returns survives, and a null result
    // leaves the list empty.
    devices.clear();
    ArrayList groups = DatabaseManager.getInstance().listGroups();
    if (groups != null)
    {
      Iterator iterator = groups.iterator();
      while (iterator.hasNext())
      {
        WifiSettings settings = (WifiSettings)iterator.next();
        Device device = new Device();
        device.mac = settings.extra2;
        device.setRecordId(settings.wifiQrId);
        device.state = settings.encryptionType;
        device.setTitle(settings.ssid);
        device.setUrl(settings.extra1);
        // The location, later used as the lookup key, comes from the settings' password field.
        device.setLocation(settings.password);
        device.setNote(settings.remark);
        devices.add(device);
      }
    }
  }

  // Adds a new device/channel
  @Override
  public final boolean addChannel(Device device)
  {
    boolean added = false;
    synchronized (lock)
    {
      if (device == null)
      {
        ErrorReporter reporter = ErrorReporter.getInstance();
        reporter.report(5606);
      }
      else
      {
        // The id returned by the database is stored on the device before it joins the list, so the
        // in-memory copy carries its record id.
        long wifiQrId = DatabaseManager.getInstance().insertDevice(device.toData());
        device.setRecordId(wifiQrId);
        // ArrayList.add returns true, so any non-null device yields true here.
        added = devices.add(device);
      }
    }
    return added;
  }

  // Deletes a channel by name from both memory and database
  @Override
  public final boolean deleteChannelByName(String channelName)
  {
    boolean deleted = false;
    synchronized (lock)
    {
      if (TextUtils.isEmpty(channelName))
      {
        ErrorReporter reporter = ErrorReporter.getInstance();
        reporter.report(5606);
      }
      else
      {
        int removedInMemory = 0;
        if (TextUtils.isEmpty(channelName))
        {
          ErrorReporter reporter = ErrorReporter.getInstance();
          reporter.report(5606);
        }
        else if (DatabaseManager.getInstance().removeBySerial(channelName))
        {
          Iterator iterator = devices.iterator();
          while (iterator.hasNext())
          {
            Device device = (Device)iterator.next();
            if (channelName.equals(device.getLocation()))
            {
              // Only the first match is removed. Breaking straight after the remove keeps the
              // iterator from being used on a changed list.
              devices.remove(device);
              removedInMemory = 1;
              break;
            }
          }
          // Here the database row is gone but no in-memory device matched. The method reports the
          // failure and returns false without purging the caches.
          if (removedInMemory == 0)
          {
            ErrorReporter reporter = ErrorReporter.getInstance();
            reporter.report(5606);
          }
        }
        if (removedInMemory == 0)
        {
          deleted = false;
        }
        else
        {
          // Cached channels and group records with this name are purged only after both removals
          // succeeded.
          MemoryChannelCache.getInstance().removeChannelsNamed(channelName);
          GroupStore.getInstance().removeChannelRecordByName(channelName);
          deleted = true;
        }
      }
    }
    return deleted;
  }

  // Adds multiple devices/channels
  @Override
  public final boolean addChannels(ArrayList devicesList)
  {
    boolean allAdded = false;
    synchronized (lock)
    {
      if (devicesList == null || devicesList.isEmpty())
      {
        ErrorReporter reporter = ErrorReporter.getInstance();
        reporter.report(5606);
      }
      else
      {
        allAdded = true;
        // Stops at the first failed add. Devices added before it stay in both the database and
        // memory. Re-entering lock inside addChannel works because Java monitors are reentrant.
        for (Iterator iterator = devicesList.iterator(); iterator.hasNext(); )
        {
          Device device = (Device)iterator.next();
          if (!addChannel(device))
          {
            allAdded = false;
            break;
          }
        }
      }
    }
    return allAdded;
  }

  // Finds a channel by name
  @Override
  public final Device findChannelByName(String channelName)
  {
    Device found = null;
    synchronized (lock)
    {
      if (TextUtils.isEmpty(channelName))
      {
        ErrorReporter reporter = ErrorReporter.getInstance();
        reporter.report(5606);
      }
      else
      {
        for (Iterator iterator = devices.iterator(); iterator.hasNext(); )
        {
          Device device = (Device)iterator.next();
          // Returns the live Device from the list, not a copy, so changes to it affect the stored
          // list.
          if (channelName.equals(device.getLocation()))
          {
            found = device;
            break;
          }
        }
        if (found == null)
        {
          ErrorReporter reporter = ErrorReporter.getInstance();
          reporter.report(5606);
        }
      }
    }
    return found;
  }

  // Clears all devices/channels from DB and memory
  @Override
  public final boolean removeAllChannels()
  {
    boolean cleared = false;
    synchronized (lock)
    {
      boolean dbCleared;
      dbCleared = false;
      // The in-memory list and the caches are cleared only when the database reports that it was
      // cleared.
      if (DatabaseManager.getInstance().clearAll())
      {
        devices.clear();
        dbCleared = true;
      }
      if (dbCleared)
      {
        MemoryChannelCache.getInstance().removeCloudChannels();
        GroupStore.getInstance().isSynced();
        cleared = true;
      }
    }
    return cleared;
  }

  // Passes the channel's data to the database record method
  @Override
  public final boolean updateChannel(Device device)
  {
    boolean result;
    // Needs a device with a non-empty location. This method does not take lock and does not touch
    // the in-memory list.
    if (device != null && !TextUtils.isEmpty(device.getLocation()))
    {
      result = DatabaseManager.getInstance().deleteDeviceRecord(device.toData());
    }
    else
    {
      ErrorReporter reporter = ErrorReporter.getInstance();
      reporter.report(5606);
      result = false;
    }
    return result;
  }

  // Returns a copy of the device list
  @Override
  public final ArrayList getChannels()
  {
    ArrayList copy;
    synchronized (lock)
    {
      // The clone is shallow. The list is the caller's own, but its Device objects are shared with
      // this manager.
      copy = (ArrayList)devices.clone();
    }
    return copy;
  }
}
