/*
 * Declares a store of RecordGroup channel records: adding, deleting by record, removing by id or
 * name, listing, and a sync-state flag.
 */
package com.elvoro.iVMS.device.api;

import com.elvoro.iVMS.entity.RecordGroup;

import java.util.ArrayList;

public interface ChannelRecordStore {
    boolean removeChannelById(long id);

    boolean addChannelRecord(RecordGroup record);

    boolean removeChannelRecordByName(String name);

    ArrayList getChannelRecords();

    boolean deleteChannelById(long id);

    boolean deleteChannelRecord(RecordGroup record);

    boolean isSynced();
}
