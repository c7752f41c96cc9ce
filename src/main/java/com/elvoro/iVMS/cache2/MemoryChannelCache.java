/*
 * Holds a process-wide in-memory list of MemoryChannel objects that mirrors the schedule records
 * kept by DatabaseManager. The single instance loads those records on the first getInstance call.
 * It also registers a ChannelRemovalListener that prunes the list when device streams go away.
 * Index-0 channels are identified by end time, kind and stream type, and index-1 channels by name
 * and stream type; findChannel applies this rule and addChannel uses it to reject duplicates.
 * Every method that reads or changes the list locks on the list itself, and the listener locks it
 * too.
 */
package com.elvoro.iVMS.cache2;

import android.text.TextUtils;

import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.database.model.ChannelEntry;
import com.elvoro.iVMS.database.DatabaseManager;
import com.elvoro.iVMS.device.api.ChannelRepository;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.MemoryChannel;

import java.util.ArrayList;
import java.util.Iterator;

public final class MemoryChannelCache implements ChannelRepository{
    private static MemoryChannelCache instance = null;
    /**
     * Raw list of MemoryChannel that also serves as the lock object; it is package-private so
     * ChannelRemovalListener can reach it.
     */
    final ArrayList channels;

    private MemoryChannelCache() {
        channels = new ArrayList();
        loadChannels();
        // The listener keeps a reference to this cache, so removals reported by the device
        // repository act on this same list.
        DeviceRepositoryImpl.getInstance().addChannelRemovedListener(new ChannelRemovalListener(this));
    }

    /**
     * Creation happens under the class lock, so concurrent first calls still build one instance
     * and read the database once.
     */
    public static ChannelRepository getInstance() {
        synchronized(MemoryChannelCache.class) {
            if (instance == null) {
                instance = new MemoryChannelCache();
            }

            return instance;
        }
    }

    private void loadChannels() {
        synchronized(channels) {
            ArrayList schedules = DatabaseManager.getInstance().listSchedules();
            if (schedules == null || schedules.isEmpty() ) {
                return;
            }

            channels.clear();
            for(Iterator iterator = schedules.iterator(); iterator.hasNext();) {
                ChannelEntry entry = (ChannelEntry) iterator.next();
                MemoryChannel memoryChannel = new MemoryChannel();
                memoryChannel.copyFrom(entry);
                channels.add(memoryChannel);
            }

        }
    }

    @Override
	public final int getChannelCount() {
        synchronized(channels) {
			return channels.size();
        }
    }

    @Override
	public final boolean removeChannelsOfDevice(long l) {
        synchronized(channels) {
            
            // A negative id is reported as 5606 before any database call.
            if (l < 0) {
                ErrorReporter.getInstance().report(5606);
                return false;
            }
        
            // Returns true whenever the database knows the device, even if no cached channel
            // matched; only the in-memory list is changed here.
            if (DatabaseManager.getInstance().hasDevice(l)) {
                // Matches are collected first and removed afterwards, because removing from the
                // list while its iterator runs would throw ConcurrentModificationException.
                ArrayList devices = new ArrayList();
                
                for (Iterator iterator = channels.iterator(); iterator.hasNext(); ) {
                    MemoryChannel channel = ((MemoryChannel) iterator.next());
                    if (channel.getIndex() == 0 && channel.getEndTime() == l) {
                        devices.add(channel);
                    }
                }
                
                if (devices.size() > 0) {
                    channels.removeAll(devices);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Null is rejected with 5606. A channel that findChannel matches to a cached one is rejected
     * with 5607. Only a non-negative insert id gets cached, stored as the start time that
     * removeChannel later matches on.
     */
    @Override
	public final boolean addChannel(MemoryChannel channel) {
        synchronized(channels) {
            if (channel == null) {
                ErrorReporter.getInstance().report(5606);
                return false;
            }
        
            MemoryChannel memoryChannel = findChannel(channel);
            if (memoryChannel != null) {
                ErrorReporter.getInstance().report(5607);
                return false;
            }
            
            long insertedId = DatabaseManager.getInstance().insertRecord(channel.toData());
            if (insertedId >= 0) {
                // For example, an insert id of 42 becomes start time 42, which removeChannel then
                // compares against.
                channel.setStartTime(insertedId);
                channels.add(channel);
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern as removeChannelsOfDevice, for index-1 channels matched by name when the database
     * reports the serial exists.
     */
    @Override
	public final boolean removeChannelsNamed(String channelName) {
        synchronized(channels) {
            if (TextUtils.isEmpty(channelName)) {
                ErrorReporter.getInstance().report(5606);
                return false;
            }

            if (DatabaseManager.getInstance().existsSerial(channelName)) {
                ArrayList devices = new ArrayList();
                for (Iterator iterator = channels.iterator(); iterator.hasNext(); ) {
                    MemoryChannel channel = (MemoryChannel) iterator.next();
                    if (channel.getIndex() == 1 && channelName.equals(channel.getName())) {
                        devices.add(channel);
                    }
                }
                
                if (devices.size() > 0) {
                    channels.removeAll(devices);
                }
                return true;
            }
        }
				
        return false;
    }

    @Override
	public final boolean addChannels(ArrayList list) {
        synchronized(channels) {
            // The cache is emptied and DatabaseManager.close is called, with its result ignored,
            // before the new list is added, so this call replaces everything rather than merging.
            channels.clear();
            DatabaseManager.getInstance().close();

            // A null or empty list still counts as success and leaves the cache empty.
            if (list == null || list.isEmpty()) {
                return true;
            }

            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                // Each item goes through addChannel, whose nested lock on the same list is
                // reentrant. A duplicate of an earlier item is rejected with 5607. On the first
                // failure this returns false, and the items added before it stay cached and
                // stored.
                if (!addChannel((MemoryChannel) iterator.next())) {
                    return false;
                }
            }
            
            return true;
        }
    }

    @Override
	public final boolean removeCloudChannels() {
        synchronized(channels) {
            // Nothing is removed from memory unless clearAll succeeds; after that only index-1
            // channels are dropped, and index-0 channels stay.
            if (!DatabaseManager.getInstance().clearAll()) {
                return false;
            }

            ArrayList channels1 = new ArrayList();
            for (Iterator iterator = channels.iterator(); iterator.hasNext(); ) {
                MemoryChannel channel = (MemoryChannel) iterator.next();
                if (channel.getIndex() == 1) {
                    channels1.add(channel);
                }
            }

            if (channels1.size() > 0) {
                channels.removeAll(channels1);
            }
            return true;
        }
    }

    @Override
	public final boolean updateChannel(MemoryChannel channel) {
        // Only the database record is written; the list lock is not taken and the cached list is
        // not touched.
        if (channel == null) {
            ErrorReporter.getInstance().report(5606);
            return false;
        }

        return DatabaseManager.getInstance().updateRecord(channel.toData());
    }

    @Override
	public final boolean removeAllChannels() {
        synchronized(channels) {
            // The list is cleared only when close reports success; otherwise it is left unchanged.
            if (DatabaseManager.getInstance().close()) {
                channels.clear();
                return true;
            }

            return false;
        }
    }

    @Override
	public final boolean removeChannel(MemoryChannel channel) {
        synchronized(channels) {
            // A negative start time means the channel never received an insert id from addChannel,
            // so it cannot be matched.
            if (channel == null || channel.getStartTime() < 0) {
                ErrorReporter.getInstance().report(5606);
                return false;
            }

            // The last channel with the same id wins
            MemoryChannel memoryChannel = null;
            for (Iterator iterator = channels.iterator(); iterator.hasNext(); ) {
                MemoryChannel memoryChannel1 = (MemoryChannel) iterator.next();
                if (memoryChannel1.getStartTime() == channel.getStartTime()) {
                    memoryChannel = memoryChannel1;
                }
            }

            if (memoryChannel != null) {
                // The database result is not checked; the cached entry is removed and true is
                // returned either way.
                DatabaseManager.getInstance().removeChannel(memoryChannel.getStartTime());
                channels.remove(memoryChannel);
                return true;
            }

            return false;
        }
    }

    /**
     * Callers must pass a non-null channel, since its index is read without a check. Channels with
     * an index other than 0 or 1 never match, and index-1 names are compared with equals on the
     * cached channel's name.
     */
    @Override
	public final MemoryChannel findChannel(MemoryChannel channel) {
        synchronized(channels) {
            for (Iterator iterator = channels.iterator(); iterator.hasNext(); ) {
                MemoryChannel channel1 = (MemoryChannel) iterator.next();
                if (channel1.getIndex() != channel.getIndex()) {
                    continue;
                }

                if (channel1.getIndex() == 0) {
                    if (channel1.getEndTime() == channel.getEndTime() && channel1.getKind() == channel.getKind() && channel1.getStreamType() == channel.getStreamType()) {
                        return channel1;
                    }
                } else if (channel1.getIndex() == 1 && channel1.getName().equals(channel.getName()) && channel1.getStreamType() == channel.getStreamType()) {
                    return channel1;
                }
            }

            return null;
        }
    }

    @Override
	public final ArrayList getChannels() {
        synchronized(channels) {
            // The shallow copy lets callers iterate without holding the lock, but the
            // MemoryChannel objects are shared with the cache.
            return (ArrayList) channels.clone();
        }
    }

}
