/*
 * Checks GroupStore, used as a ChannelRecordStore: a created group with its two kinds of segment
 * is listed with the same fields and id after a restart, and is deleted by id; creation is refused
 * for an empty name, for a name in use, and when the store is full. Refusals are read through
 * ErrorReporter's last error code.
 */
package com.elvoro.iVMS.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.device.api.ChannelRecordStore;
import com.elvoro.iVMS.device.store.GroupStore;
import com.elvoro.iVMS.entity.RecordGroup;
import com.elvoro.iVMS.entity.RecordSegment;
import com.elvoro.iVMS.net.error.ErrorReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupStoreTest {

    /**
     * Two segments with distinct values: a local one (kind 0, offset 7, channel 1, stream type 2)
     * and one with source "C1" (kind 1), so each field can be checked after reading back.
     */
    private static RecordGroup group(String name) {
        RecordGroup group = new RecordGroup(name);
        group.addSegment(new RecordSegment(null, 0, 7, 1, 2));
        group.addSegment(new RecordSegment("C1", 1, 0, 0, 1));
        return group;
    }

    private static void assertRefused(ChannelRecordStore store, RecordGroup group, int error) {
        assertFalse(store.addChannelRecord(group));
        assertEquals(error, ErrorReporter.getInstance().getLastError());
    }

    @Test
    public void createdGroupsAreListedAfterARestartAndDeleted() throws Exception {
        DataLayer.start();
        RecordGroup created = group("Outside");
        assertTrue(GroupStore.getInstance().addChannelRecord(created));

        DataLayer.start();
        ChannelRecordStore store = GroupStore.getInstance();
        RecordGroup listed = (RecordGroup) store.getChannelRecords().get(0);
        assertEquals("Outside", listed.name);
        // The id assigned at creation must equal the one read back, which is why deletion by id
        // works after a restart.
        assertEquals(created.groupId, listed.groupId);
        RecordSegment local = (RecordSegment) listed.getSegments().get(0);
        assertEquals(0, local.kind);
        assertEquals(7, local.offset);
        assertEquals(1, local.channel);
        assertEquals(2, local.streamType);
        assertEquals("C1", ((RecordSegment) listed.getSegments().get(1)).source);

        assertTrue(store.removeChannelById(listed.groupId));
        DataLayer.start();
        assertEquals(0, GroupStore.getInstance().getChannelRecords().size());
    }

    @Test
    public void creationRefusesEmptyOrUsedNamesAndMoreThan32Groups() throws Exception {
        DataLayer.start();
        ChannelRecordStore store = GroupStore.getInstance();
        // An empty name is refused with 5116 before anything is stored.
        assertRefused(store, group(""), 5116);
        for (int i = 1; i <= 32; i++) {
            assertTrue(store.addChannelRecord(group("Group " + i)));
        }
        // After 32 groups, a name already in use is refused with 5106.
        assertRefused(store, group("Group 1"), 5106);
        store.removeChannelById(((RecordGroup) store.getChannelRecords().get(0)).groupId);
        // Removing the first listed group then leaves "Group 2" refused with 5107 while "Group 33"
        // is accepted.
        assertRefused(store, group("Group 2"), 5107);
        assertTrue(store.addChannelRecord(group("Group 33")));
    }
}
