/*
 * Saves Wi-Fi configurations through ChannelSettingRegistry as Snapshot rows, with path holding
 * the network name, name the password and type an int kind. The test adds, updates and reloads
 * them, looks one up, and deletes one through DatabaseManager. DataLayer.start() is called again
 * before each check of stored state.
 */
package com.elvoro.iVMS.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.database.DatabaseManager;
import com.elvoro.iVMS.entity.Snapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelSettingRegistryTest {

    private static Snapshot config(String ssid, String password, int type) {
        Snapshot config = new Snapshot();
        config.path = ssid;
        config.name = password;
        config.type = type;
        return config;
    }

    @Test
    public void wifiConfigurationsAreSavedUpdatedListedAndDeleted() throws Exception {
        DataLayer.start();
        ChannelSettingRegistry registry = ChannelSettingRegistry.getInstance();
        // A type 2 entry with a password is refused, while the type 2 "Guest" entry with an empty
        // password is accepted.
        assertFalse(registry.add(config("Open", "password", 2)));
        Snapshot office = config("Office", "secret", 1);
        assertTrue(registry.add(office));
        assertTrue(registry.add(config("Guest", "", 2)));
        // update finds the row by timestamp, so the changed copy must carry the timestamp office
        // holds after add.
        Snapshot changed = config("Office", "newsecret", 0);
        changed.timestamp = office.timestamp;
        assertTrue(registry.update(changed));

        DataLayer.start();
        List entries = ChannelSettingRegistry.getInstance().getEntries();
        // Two entries remain, because the refused entry was never stored and the update replaced
        // rather than added.
        assertEquals(2, entries.size());
        // findById takes the timestamp cast to int.
        Snapshot listed = ChannelSettingRegistry.getInstance().findById((int) office.timestamp);
        assertEquals("newsecret", listed.name);
        assertEquals(0, listed.type);

        // deleteSchedule removes the row by the same timestamp, leaving only "Guest" after the
        // reload.
        assertTrue(DatabaseManager.getInstance().deleteSchedule(office.timestamp));
        DataLayer.start();
        assertEquals(1, ChannelSettingRegistry.getInstance().getEntries().size());
    }
}
