/*
 * Declares a storage contract for devices, channels, groups, Wi-Fi configurations, schedules and
 * records. Every insert method returns a long. The list methods return raw ArrayLists, so callers
 * must cast each element to the type they expect. Most other methods, including those that update,
 * delete, check existence, flush or close, return a boolean.
 */
package com.elvoro.iVMS.cache;

import android.content.Context;

import com.elvoro.iVMS.database.model.ChannelEntry;
import com.elvoro.iVMS.database.model.ChannelInfo;
import com.elvoro.iVMS.database.model.DeviceInfo;
import com.elvoro.iVMS.database.model.NamedRecord;
import com.elvoro.iVMS.database.model.RecordConfig;
import com.elvoro.iVMS.database.model.WifiQrEntry;
import com.elvoro.iVMS.database.model.WifiSettings;

import java.util.ArrayList;

public interface DatabaseStore {
    boolean initialize(Context context);

    /**
     * Stores one NamedRecord together with its ChannelInfo list in a single call.
     */
    long insertDeviceAndChannels(NamedRecord namedRecord, ArrayList<ChannelInfo> arrayList);

    boolean updateChannel(DeviceInfo deviceInfo);

    /**
     * The element type is not fixed here; callers cast each element themselves.
     */
    ArrayList listAccounts();

    long insertDevice(WifiSettings wifiSettings);

    long insertChannels(DeviceInfo deviceInfo, ArrayList<RecordConfig> arrayList);

    boolean removeBySerial(String str);

    boolean deleteDeviceRecord(WifiSettings wifiSettings);

    boolean hasDevice(long j);

    ArrayList listDevices();

    ArrayList listChannels(long j);

    long insertConfig(WifiQrEntry wifiQrEntry);

    boolean deleteConfig(WifiQrEntry wifiQrEntry);

    boolean insertGroup(RecordConfig recordConfig);

    boolean removeById(long j);

    boolean deleteGroup(RecordConfig recordConfig);

    boolean deleteBySerial(String str);

    boolean clearAll();

    boolean removeChannel(long j);

    boolean removeGroup(long j);

    boolean deleteChannels(long j);

    boolean close();

    boolean flush();

    ArrayList listSchedules();

    boolean existsSerial(String str);

    boolean deleteSchedule(long j);

    long insertRecord(ChannelEntry channelEntry);

    ArrayList listAll();

    ArrayList listGroups();

    ArrayList listGroupMembers(long j);

    boolean updateRecord(ChannelEntry channelEntry);
}
