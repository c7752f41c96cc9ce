package com.elvoro.iVMS.device.api;

import com.elvoro.iVMS.entity.MemoryChannel;

import java.util.ArrayList;

/**
 * Repository of MemoryChannel entries, queried by id, by name or by instance.
 */
public interface ChannelRepository {
    int getChannelCount();

    boolean hasChannelWithId(long id);

    boolean addChannel(MemoryChannel channel);

    boolean hasChannelNamed(String name);

    boolean addChannels(ArrayList list);

    boolean isEmpty();

    boolean removeChannel(MemoryChannel channel);

    boolean isOnline();

    boolean hasChannel(MemoryChannel channel);

    /**
     * Returns a MemoryChannel instead of a success flag.
     */
    MemoryChannel updateChannel(MemoryChannel channel);

    ArrayList getChannels();
}
