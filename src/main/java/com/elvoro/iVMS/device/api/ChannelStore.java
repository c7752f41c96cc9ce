/*
 * Declares a channel store keyed by Device: single and bulk adds, lookup and deletion by name,
 * update, clearing, listing and a device reload.
 */
package com.elvoro.iVMS.device.api;

import com.elvoro.iVMS.entity.Device;

import java.util.ArrayList;

public interface ChannelStore {
    boolean addChannel(Device device);

    boolean deleteChannelByName(String name);

    boolean addChannels(ArrayList list);

    Device findChannelByName(String name);

    boolean removeAllChannels();

    boolean updateChannel(Device device);

    ArrayList getChannels();

    void reloadDevices();
}
