/*
 * Holds one camera's settings and its channel streams, and converts them to and from DeviceInfo
 * with applyData and toData. Stream entries live in entries, and the autoPlay ones are also kept
 * in alarmEntries. Both lists are read and written only while holding entriesLock, and readers get
 * shallow copies. Pending items sit in a separate list behind pendingLock.
 */
package com.elvoro.iVMS.entity;

import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.database.model.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class Camera2 extends BaseRecord {
   public int protocol = 0;
   public int mainPort = -1;
   private int mode;
   public int port = 8000;
   public int loginType = 0;
   public int state2 = 0;
   public int channelNo = 1;
   public int frameRate = 33;
   public int sdkPort = -1;
   public String model = "";
   private int streamType;
   public String ftpPath = "";
   public int changeCount = 0;
   public int cameraNo = 0;
   private int quality;
   public int maxStreams;
   public int flags = 0;
   public int httpPort = 80;
   /**
    * Subset of entries whose autoPlay flag was set when they were added; guarded by entriesLock,
    * like entries.
    */
   public final ArrayList alarmEntries = new ArrayList();
   public String serial = "";
   public final Object alarmLock = new Object();
   public final ArrayList pendingItems = new ArrayList();
   public final Object entriesLock = new Object();
   public final ArrayList entries = new ArrayList();
   public int retryCount = -1;
   public final Object pendingLock = new Object();

   public Camera2() {
      this.streamType = 1;
   }

   /**
    * Besides the base fields, this sets state2 to 1, while the no-argument form keeps it at 0;
    * both forms set streamType to 1.
    */
   public Camera2(String title, String note, String url) {
      super(title, note, url);
      this.streamType = 1;
      this.state2 = 1;
   }

   /**
    * Searches under entriesLock and returns the first entry whose index matches, whatever its
    * type. It returns null when none matches or the list is empty.
    */
   public final ChannelStream findEntryById(int index) {
      Object lock = this.entriesLock;
      synchronized(lock) {
         ArrayList list = this.entries;
         Iterator iterator = list.iterator();

         ChannelStream entry;
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            entry = (ChannelStream)iterator.next();
         } while(entry.index != index);

         return entry;
      }
   }

   /**
    * Like findEntryById, but both type and index must match; for example, type 1 and index 3 skip
    * an entry with type 0 and index 3.
    */
   public final ChannelStream findEntry(int type, int index) {
      Object lock = this.entriesLock;
      synchronized(lock) {
         ArrayList list = this.entries;
         Iterator iterator = list.iterator();

         ChannelStream entry;
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            entry = (ChannelStream)iterator.next();
         } while(type != entry.type || entry.index != index);

         return entry;
      }
   }

   public final void setRecordId(long recordId) {
      this.recordId = recordId;
   }

   /**
    * Copies every DeviceInfo field into a camera field whose name often differs, for example
    * info.model into ftpPath and info.port into state. toData reverses each assignment, so a round
    * trip keeps all these values, and a field added to one method must be added to the other.
    */
   public final void applyData(DeviceInfo info) {
      this.ftpPath = info.model;
      this.quality = info.sensorCount;
      this.protocol = info.streamType;
      this.channelNo = info.protocol;
      this.model = info.serialNumber;
      this.serial = info.firmwareVersion;
      this.httpPort = info.httpPort;
      this.state = info.port;
      this.mode = info.alarmCount;
      this.mainPort = info.ptzIndex;
      this.recordId = info.getDeviceId();
      this.loginType = info.alarmLevel;
      this.frameRate = info.rtspPort;
      this.flags = info.audioMode;
      this.setTitle(info.getDeviceName());
      this.setUrl(info.description);
      this.port = info.videoFormat;
      this.state2 = info.channelCount;
      this.location = info.getHost();
      this.note = info.getUserName();
      this.cameraNo = info.flags;
      this.streamType = info.connectType;
   }

   /**
    * Does nothing for a null or empty list. Otherwise each autoPlay entry is appended to
    * alarmEntries first, then the whole list to entries, so autoPlay entries end up in both lists.
    * An element that is not a ChannelStream throws ClassCastException after earlier autoPlay
    * entries have already been added.
    */
   public final void addEntries(ArrayList list) {
      if (list != null && !list.isEmpty()) {
         Object lock = this.entriesLock;
         synchronized(lock) {
            Iterator iterator = list.iterator();

            while(true) {
               if (iterator.hasNext()) {
                  ChannelStream entry = (ChannelStream)iterator.next();
                  if (entry.autoPlay) {
                     this.alarmEntries.add(entry);
                  }
                  continue;
               }

               this.entries.addAll(list);
               return;
            }
         }
      }
   }

   /**
    * Returns false and changes nothing for any entry that is not a ChannelStream. Otherwise it
    * appends the entry, and also adds it to alarmEntries when autoPlay is set.
    */
   public final boolean addEntry(BaseEntry baseEntry) {
      if (!(baseEntry instanceof ChannelStream)) {
         return false;
      } else {
         Object lock = this.entriesLock;
         synchronized(lock) {
            ChannelStream entry = (ChannelStream)baseEntry;
            if (entry.autoPlay) {
               this.alarmEntries.add(entry);
            }

            this.entries.add(entry);
            return true;
         }
      }
   }

   public final String getLocation() {
      return this.location;
   }

   public final void setLocation(String location) {
      this.location = location;
   }

   public final String getNote() {
      return this.note;
   }

   public final void setNote(String note) {
      this.note = note;
   }

   public final void incrementChangeCount() {
      ++this.changeCount;
   }

   /**
    * Takes a shallow clone under the lock, so callers can iterate without holding it, though the
    * entries themselves are shared.
    */
   public final ArrayList getEntries() {
      ArrayList list;
      synchronized(this.entriesLock) {
         list = (ArrayList)this.entries.clone();
      }

      return list;
   }

   public final int getEntryCount() {
      int size;
      synchronized(this.entriesLock) {
         size = this.entries.size();
      }

      return size;
   }

   public final ArrayList getAlarmEntries() {
      ArrayList list;
      synchronized(this.entriesLock) {
         list = (ArrayList)this.alarmEntries.clone();
      }

      return list;
   }

   /**
    * Returns the shared list itself, not a copy; the lock is held only while the reference is
    * fetched.
    */
   public final ArrayList getPendingItems() {
      synchronized(this.pendingLock) {
         return this.pendingItems;
      }
   }

   public final int getAlarmEntryCount() {
      int size;
      synchronized(this.entriesLock) {
         size = this.alarmEntries.size();
      }

      return size;
   }

   /**
    * Builds a new DeviceInfo that mirrors applyData; fields such as sdkPort, retryCount,
    * changeCount and maxStreams are not carried over.
    */
   public final DeviceInfo toData() {
      DeviceInfo info = new DeviceInfo();
      info.model = this.ftpPath;
      info.sensorCount = this.quality;
      info.streamType = this.protocol;
      info.protocol = this.channelNo;
      info.serialNumber = this.model;
      info.firmwareVersion = this.serial;
      info.httpPort = this.httpPort;
      info.port = this.state;
      info.alarmCount = this.mode;
      info.ptzIndex = this.mainPort;
      info.setDeviceId(this.getRecordId());
      info.alarmLevel = this.loginType;
      info.rtspPort = this.frameRate;
      info.audioMode = this.flags;
      info.setDeviceName(this.getTitle());
      info.description = this.getUrl();
      info.videoFormat = this.port;
      info.channelCount = this.state2;
      info.setHost(this.location);
      info.setUserName(this.note);
      info.flags = this.cameraNo;
      info.connectType = this.streamType;
      return info;
   }
}
