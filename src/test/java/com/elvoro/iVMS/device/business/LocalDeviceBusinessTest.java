/*
 * Drives the local device business layer through login, channel list building and refresh, address
 * lookup by DDNS or IP server, activation, HTTP port learning, alarm outputs, SDK exception
 * dispatch and demo device setup. start() runs DataLayer.start() before every test. Devices come
 * from DeviceScreens helpers and go through the DeviceService2 singleton. Results are checked on
 * the in-memory Camera2 and on the copy read back with stored(), so a result kept only in memory
 * fails. After a failed call, the error is read from ErrorReporter's last error.
 */
package com.elvoro.iVMS.device.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.database.DatabaseManager;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.device.service.AlarmOutputService;
import com.elvoro.iVMS.device.service.DeviceService2;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.StatusResult;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.net.ExceptionDispatcher;
import com.elvoro.iVMS.net.ExceptionListener;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.control.devices.DeviceScreens;
import com.hikvision.netsdk.HCNetSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The local device jobs against the devices of the device SDK stand-in's data file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class LocalDeviceBusinessTest {
    /**
     * The singleton is held through the DeviceService2 interface, so the tests call only methods
     * that interface exposes.
     */
    private final DeviceService2 business = LocalDeviceBusiness.getInstance();

    @Before
    public void start() throws Exception {
        DataLayer.start();
    }

    /**
     * Calls DataLayer.start() before reading, so the device at position is the repository's copy
     * rather than the object the test holds. Position 0 is the first stored device. The cast
     * throws if that entry is not a Camera2.
     */
    private static Camera2 stored(int position) throws Exception {
        DataLayer.start();
        return (Camera2) DeviceRepositoryImpl.getInstance().getDevices().get(position);
    }

    /**
     * Renders each entry as "title type/index" and appends " off" when autoPlay is false, in
     * List.toString form, e.g. "[IPCamera 03 0/35 off, Zero Channel 3/1]". Every entry must be a
     * ChannelStream or the cast throws.
     */
    private static String channels(Camera2 device) {
        List<String> list = new ArrayList<String>();
        for (Object entry : device.getEntries()) {
            ChannelStream stream = (ChannelStream) entry;
            list.add(stream.title + " " + stream.type + "/" + stream.index + (stream.autoPlay ? "" : " off"));
        }
        return list.toString();
    }

    /**
     * Only the latest code is kept, so tests read it right after the failing call, before any
     * other call can replace it.
     */
    private static int lastError() {
        return ErrorReporter.getInstance().getLastError();
    }

    @Test
    public void loginBuildsTheChannelListAndLogsOutAfterTheDelay() throws Exception {
        final Camera2 nvr = DeviceScreens.nvr();
        assertTrue(business.login(nvr));
        assertTrue(nvr.isSelected());
        assertEquals("NVR08201503150000HOME", nvr.getLocation());
        // Four channels of type 0 numbered from 33, the third with autoPlay off, then a zero
        // channel of type 3 index 1. The same string read back from the repository shows that
        // login stored the list.
        String expected = "[IPCamera 01 0/33, IPCamera 02 0/34, IPCamera 03 0/35 off, IPCamera 04 0/36, Zero Channel 3/1]";
        assertEquals(expected, channels(nvr));
        assertEquals(expected, channels(stored(0)));

        // releaseLogin keeps the session for now: sdkPort still holds the login id (0 or more).
        // waitFor then polls until the delayed logout sets it to -1.
        business.releaseLogin(nvr);
        assertTrue(nvr.sdkPort >= 0);
        DeviceScreens.waitFor(() -> nvr.sdkPort == -1);
    }

    @Test
    public void wrongPasswordAndUnknownAddressGiveTheSdkErrors() {
        // A wrong password fails with code 1, leaves the device unselected and keeps its stored
        // single channel unchanged.
        Camera2 wrong = DeviceScreens.stored("Wrong", "198.51.100.20", 8000, "admin", "guess");
        assertFalse(business.login(wrong));
        assertEquals(1, lastError());
        assertFalse(wrong.isSelected());
        assertEquals("[Camera01 1/1]", channels(wrong));

        // An address nothing answers on fails with code 7 instead.
        assertFalse(business.login(DeviceScreens.stored("Away", "192.0.2.99", 8000, "admin", "x")));
        assertEquals(7, lastError());
    }

    @Test
    public void refreshTakesTheChannelNamesFromTheDevice() throws Exception {
        final Camera2 nvr = DeviceScreens.nvr();
        assertTrue(business.login(nvr));
        business.releaseLogin(nvr);
        // refreshChannelsAsync returns at once, so the test polls until the fourth entry carries
        // the device's name. The third channel, which is off, keeps its default title.
        assertTrue(business.refreshChannelsAsync(nvr));
        DeviceScreens.waitFor(() -> "Back door".equals(((ChannelStream) nvr.getEntries().get(3)).title));
        String expected = "[Front door 0/33, Garden 0/34, IPCamera 03 0/35 off, Back door 0/36, Zero Channel 3/1]";
        assertEquals(expected, channels(nvr));
        assertEquals(expected, channels(stored(0)));
    }

    @Test
    public void deviceIsResolvedByDdnsOrByIpServer() {
        Camera2 ddns = new Camera2("By name", "admin", "Nvr2015pass");
        // With state2 0, model holds the DDNS server and serial the registered name. A successful
        // login writes the resolved address into ftpPath and port.
        ddns.state2 = 0;
        ddns.model = "www.ddns-server.example";
        ddns.serial = "homenvr";
        assertTrue(business.login(ddns));
        assertEquals("198.51.100.20:8000", ddns.ftpPath + ":" + ddns.port);

        // An IP Server knows the device by its serial when the name is not found.
        Camera2 ipServer = new Camera2("By serial", "admin", "Nvr2015pass");
        // With state2 2, the IP server at model and httpPort is asked by serial and gives the same
        // address.
        ipServer.state2 = 2;
        ipServer.model = "ipserver.example";
        ipServer.httpPort = 7071;
        ipServer.serial = "NVR08201503150000HOME";
        assertTrue(business.login(ipServer));
        assertEquals("198.51.100.20:8000", ipServer.ftpPath + ":" + ipServer.port);

        // logoutImmediately2 ends the first session before the retry. The unknown name then makes
        // login fail with code 17.
        ddns.serial = "nobody";
        business.logoutImmediately2(ddns);
        assertFalse(business.login(ddns));
        assertEquals(17, lastError());
    }

    @Test
    public void activatedDeviceTakesTheNewPasswordAndLogsIn() {
        // A login with an empty password fails with code 250 and leaves retryCount at 0.
        Camera2 camera = DeviceScreens.stored("Porch", "192.0.2.30", 8000, "admin", "");
        assertFalse(business.login(camera));
        assertEquals(250, lastError());
        assertEquals(0, camera.retryCount);

        // activateDevice stores the new password, which getUrl then returns, and logs the device
        // in. A second activation of the same device fails with code 252.
        assertTrue(business.activateDevice(camera, "Porch2016x"));
        assertTrue(camera.isSelected());
        assertEquals("Porch2016x", camera.getUrl());

        assertFalse(business.activateDevice(camera, "Again2016x"));
        assertEquals(252, lastError());
    }

    @Test
    public void httpPortIsLearnedAndStored() throws Exception {
        // The guest device is reached at its own address, the recorder through its router.
        Camera2 guest = DeviceScreens.stored("Guest", "203.0.113.5", 8800, "guest", "GUEST_PASSWORD");
        Camera2 nvr = DeviceScreens.nvr();
        guest.mainPort = 8081;
        // 8081 is saved for the guest first, so a 80 read back at position 0 can only come from
        // updateHttpPort. The recorder at position 1 gets 8081.
        DatabaseManager.getInstance().updateChannel(guest.toData());
        assertTrue(business.updateHttpPort(guest));
        assertTrue(business.updateHttpPort(nvr));
        assertEquals(80, guest.mainPort);
        assertEquals(8081, nvr.mainPort);
        assertEquals(80, stored(0).mainPort);
        assertEquals(8081, stored(1).mainPort);
    }

    @Test
    public void alarmOutputsAreListedAndSwitched() {
        Camera2 nvr = DeviceScreens.nvr();
        AlarmOutputService outputs = AlarmOutputBusiness.getInstance();
        // loadAlarmOutputs fills the device's pending items with one StatusResult per output:
        // message is the name and success the on state.
        assertTrue(outputs.loadAlarmOutputs(nvr));
        StatusResult gate = (StatusResult) nvr.getPendingItems().get(1);
        assertEquals("Gate light", gate.message);
        assertFalse(gate.success);

        // success also carries the requested state. After switching, a reload shows output 1 on
        // while output 0 stays off.
        gate.success = true;
        assertTrue(outputs.setAlarmOutput(nvr, gate));
        assertTrue(outputs.loadAlarmOutputs(nvr));
        assertTrue(((StatusResult) nvr.getPendingItems().get(1)).success);
        assertFalse(((StatusResult) nvr.getPendingItems().get(0)).success);

        // A refused switch leaves the item as asked: the alarm output screen puts it back, once.
        StatusResult missing = new StatusResult(5, true, "none");
        assertFalse(outputs.setAlarmOutput(nvr, missing));
        assertTrue(missing.success);
    }

    @Test
    public void sdkExceptionsReachTheRegisteredListeners() {
        final List<String> seen = new ArrayList<String>();
        // Records each exception as "type userId handle", so the final string shows exactly what
        // reached the listener and in what order.
        ExceptionListener listener = (type, userId, handle) -> seen.add(type + " " + userId + " " + handle);
        ExceptionDispatcher.getInstance().addListener(listener);
        Camera2 nvr = DeviceScreens.nvr();
        assertTrue(business.login(nvr));
        int userId = nvr.sdkPort;
        // An open voice talk handle during immediate logout makes the SDK raise one exception,
        // type 32769, carrying the login id and the talk handle.
        int talk = HCNetSDK.getInstance().NET_DVR_StartVoiceCom_MR_V30(userId, 1, (channel, data, length, flag) -> { });

        business.logoutImmediately2(nvr);
        // The listener is removed before the assert so it cannot collect exceptions from later
        // tests.
        ExceptionDispatcher.getInstance().removeListener(listener);
        assertEquals("[32769 " + userId + " " + talk + "]", seen.toString());
    }

    @Test
    public void firstLaunchSetsUpTheDemoDevice() throws Exception {
        // On first launch the demo device becomes the first stored device. Logging in gives four
        // type 1 camera channels and a zero channel.
        business.setupGuestDevice(true, 0);
        Camera2 guest = stored(0);
        assertEquals("Hangzhou, China 203.0.113.5:8800", guest.getTitle() + " " + guest.ftpPath + ":" + guest.port);
        assertTrue(business.login(guest));
        assertEquals("[Camera 01 1/1, Camera 02 1/2, Camera 03 1/3, Camera 04 1/4, Zero Channel 3/1]", channels(guest));
    }

    @Test
    public void olderVersionsMoveTheDemoDeviceToItsNewAddress() throws Exception {
        DeviceScreens.stored("Demo", "203.0.113.18", 8800, "demo", "old");
        // With false and 10, setupGuestDevice rewrites the demo entry stored at the earlier
        // address. The first stored device then has the current title and address and logs in.
        business.setupGuestDevice(false, 10);
        Camera2 guest = stored(0);
        assertEquals("Hangzhou, China 203.0.113.5", guest.getTitle() + " " + guest.ftpPath);
        assertTrue(business.login(guest));
    }
}
