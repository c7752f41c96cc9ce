/*
 * Declares a registry of RecordFile devices with adding, removal by name or instance, a count,
 * listing as a LinkedList, a refresh, and status and progress callback registration.
 */
package com.elvoro.iVMS.device.api;

import com.elvoro.iVMS.entity.RecordFile;

import java.util.LinkedList;

public interface DeviceRegistry {
    void addStatusCallback(StatusCallback cb);

    void removeStatusCallback(StatusCallback cb);

    void addProgressCallback(ProgressCallback cb);

    void removeProgressCallback(ProgressCallback cb);

    void removeDeviceByName(String name);

    boolean addDevice(RecordFile device);

    LinkedList getDevices();

    boolean removeDevice(RecordFile device);

    void refresh();

    int getDeviceCount();
}
