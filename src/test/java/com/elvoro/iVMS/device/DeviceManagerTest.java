/*
 * Checks that DeviceManager, used as a ChannelStore, keeps cloud devices in the shipin7_deviceinfo
 * table: adding, reading back, updating, deleting by serial and removing all. A restart of the
 * data layer sits between the steps, so each check reads the database rather than memory, and the
 * password is checked both encrypted on disk and in clear once read.
 */
package com.elvoro.iVMS.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.device.api.ChannelStore;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.entity.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    /**
     * Fields are filled so each can be told apart on reading back: account in mac, serial as
     * location, name as title, user as note and "pw-" plus the serial as password.
     */
    private static Device cloudDevice(String serial, String name) {
        Device device = new Device();
        device.mac = "me@example.com";
        device.setLocation(serial);
        device.setTitle(name);
        device.setNote("admin");
        device.setUrl("pw-" + serial);
        return device;
    }

    @Test
    public void cloudDevicesAreKeptWithTheirPasswordEncrypted() throws Exception {
        DataLayer.start();
        assertTrue(DeviceManager.getInstance().addChannels(new ArrayList(Arrays.asList(
                cloudDevice("C1", "Shop"), cloudDevice("C2", "Home")))));
        // The raw column must not hold the clear password.
        assertNotEquals("pw-C1", DataLayer.queryString("SELECT chDeviceLoginPwd FROM shipin7_deviceinfo"));

        DataLayer.start();
        ChannelStore store = DeviceManager.getInstance();
        assertEquals(2, store.getChannels().size());
        // Cloud devices are looked up by serial: findChannelByName is given "C1" and returns the
        // device titled "Shop".
        Device shop = store.findChannelByName("C1");
        assertEquals("Shop", shop.getTitle());
        assertEquals("admin", shop.getNote());
        assertEquals("pw-C1", shop.getUrl());
        assertEquals("me@example.com", shop.mac);
        shop.setUrl("changed");
        // The new password must survive the restart below, so updateChannel writes it to the
        // database.
        assertTrue(store.updateChannel(shop));

        assertTrue(store.deleteChannelByName("C2"));
        DataLayer.start();
        store = DeviceManager.getInstance();
        assertNull(store.findChannelByName("C2"));
        assertEquals("changed", store.findChannelByName("C1").getUrl());

        assertTrue(store.removeAllChannels());
        DataLayer.start();
        assertEquals(0, DeviceManager.getInstance().getChannels().size());
    }
}
