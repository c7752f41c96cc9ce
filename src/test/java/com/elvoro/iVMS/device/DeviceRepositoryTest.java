/*
 * Checks DeviceRepositoryImpl, the store of devices added by address, across restarts of the data
 * layer: saving a device with its channels, bulk adds, edits that notify listeners, the order of
 * validation errors and the limit on devices, and a delete that also removes the device's group
 * segments, stored windows and alarm messages. Devices come from the device helper; reloaded
 * restarts the data layer and reads one back by position to prove what was saved. Refusals are
 * checked through ErrorReporter's last error code.
 */
package com.elvoro.iVMS.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.cloud.manager.CloudMessageManager;
import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.device.api.DeviceRepository;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.device.store.GroupStore;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.RecordFile;
import com.elvoro.iVMS.entity.RecordGroup;
import com.elvoro.iVMS.entity.RecordSegment;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.net.error.ErrorReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceRepositoryTest {
    private DeviceRepository repository;

    @Before
    public void start() throws Exception {
        DataLayer.start();
        repository = DeviceRepositoryImpl.getInstance();
    }

    /** A device added by address, as the add screen builds it. */
    static Camera2 device(String name, String address) {
        Camera2 device = new Camera2(name, "admin", "secret");
        device.ftpPath = address;
        // The channel starts with id -1; after the save it must carry the new device's record id.
        device.addEntry(new ChannelStream(-1, "Camera01", 1, 1, true));
        return device;
    }

    /**
     * Restarts the data layer first, so the device comes from the database, with its password
     * decrypted.
     */
    private static Camera2 reloaded(int position) throws Exception {
        DataLayer.start();
        return (Camera2) DeviceRepositoryImpl.getInstance().getDevices().get(position);
    }

    @Test
    public void addedDeviceIsStoredWithItsChannelsAndItsPasswordEncrypted() throws Exception {
        assertTrue(repository.addDevice(device("Gate", "10.0.0.9")));
        assertNotEquals("secret", DataLayer.queryString("SELECT chDeviceLoginPwd FROM deviceinfo"));

        Camera2 device = reloaded(0);
        assertEquals("Gate", device.getTitle());
        assertEquals("secret", device.getUrl());
        assertEquals("10.0.0.9", device.ftpPath);
        ChannelStream channel = device.findEntry(1, 1);
        assertEquals("Camera01", channel.title);
        assertEquals(device.getRecordId(), channel.id);
    }

    @Test
    public void addingManyRenamesClashingNamesAndSkipsDuplicates() {
        // The second device has a name already in use but a new address and is kept as "Gate(2)";
        // the third has a new name but an address already in use and is skipped, so 2 of 3 are
        // added.
        ArrayList added = repository.addDevices(new ArrayList(Arrays.asList(
                device("Gate", "10.0.0.9"), device("Gate", "10.0.0.10"), device("Yard", "10.0.0.9"))));
        assertEquals(2, added.size());
        assertEquals("Gate(2)", ((Camera2) added.get(1)).getTitle());
        assertEquals(2, repository.getDeviceCount());
    }

    @Test
    public void editSavesTheDeviceAndItsChannelsAndTellsListeners() throws Exception {
        Camera2 device = device("Gate", "10.0.0.9");
        repository.addDevice(device);
        final ArrayList<Camera2> changed = new ArrayList<>();
        repository.addDeviceChangedListener(changed::add);

        device.setTitle("Front gate");
        // A device already stored is saved as an edit: the listener receives exactly this device,
        // and the count below stays at 1.
        assertTrue(repository.addDeviceAndNotify(device, true));
        assertEquals(Arrays.asList(device), changed);
        // After a login: the known channel is renamed, a new one is inserted
        ChannelStream known = device.findEntry(1, 1);
        known.title = "Door";
        // Passing the renamed channel to removeChannelAndNotify must leave it stored as "Door";
        // the reload below checks this.
        assertTrue(repository.removeChannelAndNotify(known));
        // The new channel is tied to the stored device by passing its record id directly.
        assertTrue(repository.insertChannel(new ChannelStream(device.getRecordId(), "IPCamera01", 0, 33, true)));

        Camera2 edited = reloaded(0);
        assertEquals("Front gate", edited.getTitle());
        assertEquals("Door", edited.findEntry(1, 1).title);
        assertEquals("IPCamera01", edited.findEntry(0, 33).title);
        assertEquals(1, DeviceRepositoryImpl.getInstance().getDeviceCount());
    }

    @Test
    public void validationReportsTheFirstFault() {
        repository.addDevice(device("Gate", "10.0.0.9"));
        // Each case breaks one rule and keeps the rest valid: empty name 5108, empty address 5109,
        // port 0 5110.
        assertRefused(device("", "10.0.0.1"), 5108);
        assertRefused(device("Yard", ""), 5109);
        Camera2 noPort = device("Yard", "10.0.0.1");
        noPort.port = 0;
        assertRefused(noPort, 5110);
        Camera2 ddns = device("Yard", "");
        // state2 0 with an empty address gives 5112; once a serial is set, the same device gives
        // 5111 instead.
        ddns.state2 = 0;
        assertRefused(ddns, 5112);
        ddns.serial = "yard-marker";
        assertRefused(ddns, 5111);
        Camera2 noUser = device("Yard", "10.0.0.1");
        noUser.setNote("");
        assertRefused(noUser, 5113);
        // Duplicates come after the field checks: a name in use gives 5100 and an address in use
        // gives 5101.
        assertRefused(device("Gate", "10.0.0.1"), 5100);
        assertRefused(device("Yard", "10.0.0.9"), 5101);
        assertTrue(repository.canAddDevice(device("Yard", "10.0.0.1")));

        // Adds 255 more devices at distinct addresses, bringing the store to 256, after which even
        // a valid device is refused with 5103.
        for (int i = 1; i < 256; i++) {
            assertTrue(repository.addDevice(device("Camera " + i, "10.0.1." + i)));
        }
        assertRefused(device("Yard", "10.0.0.1"), 5103);
    }

    private void assertRefused(Camera2 device, int error) {
        assertFalse(repository.addDevice(device));
        // getLastError is read right after the refusal, so each call must set its own code.
        assertEquals(error, ErrorReporter.getInstance().getLastError());
    }

    @Test
    public void deleteRemovesTheDeviceWithItsFavouritesWindowsAndAlarmMessages() throws Exception {
        Camera2 gate = device("Gate", "10.0.0.9");
        // The serial SN1 links the gate to the alarm message below, whose path is SN1.
        gate.setLocation("SN1");
        repository.addDevice(gate);
        Camera2 yard = device("Yard", "10.0.0.10");
        repository.addDevice(yard);
        RecordGroup group = new RecordGroup("Outside");
        // In a RecordSegment the third argument is the device's record id, read back below as
        // offset.
        group.addSegment(new RecordSegment(null, 0, gate.getRecordId(), 1, 1));
        group.addSegment(new RecordSegment(null, 0, yard.getRecordId(), 1, 1));
        assertTrue(GroupStore.getInstance().addChannelRecord(group));
        // For a MemoryChannel the device's record id is the second argument; the checks below read
        // it back through getEndTime.
        MemoryChannelCache.getInstance().addChannel(new MemoryChannel(0, gate.getRecordId(), null, 1, 1, 0));
        MemoryChannelCache.getInstance().addChannel(new MemoryChannel(0, yard.getRecordId(), null, 1, 1, 1));
        RecordFile alarm = new RecordFile();
        alarm.setPath("SN1");
        CloudMessageManager.getInstance().addDevice(alarm);

        assertTrue(repository.removeDevice(gate.getRecordId()));
        assertNull(repository.findDeviceById(gate.getRecordId()));
        // The alarm message with path SN1 goes with the gate, so the message store is left empty.
        assertEquals(0, CloudMessageManager.getInstance().getDevices().size());

        assertEquals("Yard", reloaded(0).getTitle());
        assertEquals(1, DeviceRepositoryImpl.getInstance().getDeviceCount());
        // The group itself stays, losing only the gate's segment; the stored windows likewise keep
        // only the yard's.
        RecordGroup kept = (RecordGroup) GroupStore.getInstance().getChannelRecords().get(0);
        assertEquals(1, kept.getSegments().size());
        assertEquals(yard.getRecordId(), ((RecordSegment) kept.getSegments().get(0)).offset);
        ArrayList windows = MemoryChannelCache.getInstance().getChannels();
        assertEquals(1, windows.size());
        assertEquals(yard.getRecordId(), ((MemoryChannel) windows.get(0)).getEndTime());
    }
}
