/*
 * Declares a repository of MemoryChannel entries: a count, single and bulk adds, update, lookup by
 * example, and removal by device id, by name, of cloud channels, of one channel or of all.
 */
package com.elvoro.iVMS.device.api;

import com.elvoro.iVMS.entity.MemoryChannel;

import java.util.ArrayList;

public interface ChannelRepository {
    int getChannelCount();

    boolean removeChannelsOfDevice(long id);

    boolean addChannel(MemoryChannel channel);

    boolean removeChannelsNamed(String name);

    boolean addChannels(ArrayList list);

    boolean removeCloudChannels();

    boolean updateChannel(MemoryChannel channel);

    boolean removeAllChannels();

    boolean removeChannel(MemoryChannel channel);

    MemoryChannel findChannel(MemoryChannel channel);

    ArrayList getChannels();
}
