/*
 * Declares the Camera2 device repository: lookups by name and id, single and batch adds,
 * validation without storing, removal by id, channel stream writes with optional listener
 * notification, and channel and device listener registration. DeviceRepositoryImpl implements it
 * and reports rejected input through ErrorReporter codes.
 */
package com.elvoro.iVMS.device.api;

import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.stream.ChannelStream;

import java.util.ArrayList;

public interface DeviceRepository {
    Camera2 findDeviceByName(String name);

    ArrayList getDevices();

    ArrayList addDevices(ArrayList list);

    void addChannelRemovedListener(OnChannelRemovedListener listener);

    void addChannelAddedListener(OnChannelAddedListener listener);

    void addDeviceChangedListener(OnDeviceChangedListener listener);

    boolean removeDevice(long id);

    boolean insertChannel(ChannelStream stream);

    boolean canAddDevice(Camera2 device);

    boolean addDeviceAndNotify(Camera2 device, boolean notify);

    Camera2 findDeviceById(long id);

    boolean hasOnlineDevice();

    boolean updateChannel(ChannelStream stream);

    boolean addDevice(Camera2 device);

    int getDeviceCount();

    boolean addChannelAndNotify(ChannelStream stream);

    boolean removeChannelAndNotify(ChannelStream stream);
}
