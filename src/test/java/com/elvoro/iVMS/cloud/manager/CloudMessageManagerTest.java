/*
 * Checks that CloudMessageManager, used through DeviceRegistry, caps its stored alarm messages at
 * 1000 and lists them by end time from newest to oldest, after a restart of the data layer.
 */
package com.elvoro.iVMS.cloud.manager;

import static org.junit.Assert.assertEquals;

import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.device.api.DeviceRegistry;
import com.elvoro.iVMS.entity.RecordFile;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudMessageManagerTest {

    @Test
    public void aFullStoreKeepsTheNewest1000MessagesNewestFirst() throws Exception {
        DataLayer.start();
        DeviceRegistry store = CloudMessageManager.getInstance();
        // Message i gets end time i * 1000, so 1001 additions overflow the cap by one: the oldest
        // (i = 1, 1000) must go, leaving 1001000 first and 2000 last.
        for (int i = 1; i <= 1001; i++) {
            RecordFile message = new RecordFile();
            message.setPath("serial" + i);
            message.setEndTime(i * 1000L);
            store.addDevice(message);
        }
        LinkedList messages = store.getDevices();
        assertEquals(1000, messages.size());
        assertEquals(1001000L, ((RecordFile) messages.getFirst()).getEndTime());
        assertEquals(2000L, ((RecordFile) messages.getLast()).getEndTime());
    }
}
