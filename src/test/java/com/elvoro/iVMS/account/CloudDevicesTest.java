/*
 * Checks the cloud device flows against a CloudServer: devices and cameras stored at login,
 * refresh and reload, search, add and delete by serial, and the password prompt for an encrypted
 * device. Each test starts a fresh server and account, and logs in through the account manager
 * from CloudSupport. Devices are read back through the ChannelStore that DeviceManager gives. The
 * encrypted-device test runs verification on a worker thread and answers its dialogs from the test
 * thread by idling the main looper.
 */
package com.elvoro.iVMS.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.ActivityStack;
import com.elvoro.iVMS.app.startup.passworddialog.BlockingPasswordPrompt;
import com.elvoro.iVMS.business.service.DeviceService;
import com.elvoro.iVMS.device.api.ChannelStore;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import standin.CloudServer;

/** The cloud device jobs through DeviceManagerImpl and DeviceAuthManager against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudDevicesTest {
    private CloudServer cloud;
    private CloudServer.Account account;
    /**
     * The store that login fills; tests look devices up by serial through findChannelByName.
     */
    private ChannelStore store;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.start();
        account = CloudSupport.account(cloud);
        store = DeviceManager.getInstance();
    }

    @After
    public void tearDown() {
        CloudSupport.manager().logout2(false);
    }

    private void login() {
        assertTrue(CloudSupport.manager().login2(false, CloudSupport.info(account.userName,
                "secret1", "", "")));
    }

    @Test
    public void loginStoresTheCloudDevicesAndCameras() {
        // Both devices are added before login so that login stores them. The asserts expect four
        // channels for the first and one for the second.
        cloud.addDevice(account, "223456789");
        cloud.addDevice(account, "123456789");
        login();
        Device nvr = store.findChannelByName("223456789");
        assertEquals("Warehouse NVR", nvr.getTitle());
        // The device's mac holds the account indexCode, and a device stored at login comes
        // selected.
        assertEquals(account.indexCode, nvr.mac);
        assertTrue(nvr.isSelected());
        assertEquals(4, nvr.getEntryCount());
        ChannelInfo third = nvr.findEntry(3);
        assertEquals("Warehouse NVR 3", third.title);
        // A camera id joins the serial and the channel number with a dash: channel 3 of 223456789
        // gives "223456789-3".
        assertEquals("223456789-3", third.cameraId);
        assertEquals(1, store.findChannelByName("123456789").getEntryCount());

        // a refresh gives the stored cameras the server's values
        third.title = "Old name";
        // refreshDevices takes the account indexCode, the same value login stored in mac.
        DeviceManagerImpl.getInstance().refreshDevices(false, account.indexCode);
        assertEquals("Warehouse NVR 3", store.findChannelByName("223456789").findEntry(3).title);

        // After reloadDevices the device is still found, with the same title.
        store.reloadDevices();
        assertEquals("Warehouse NVR", store.findChannelByName("223456789").getTitle());
    }

    @Test
    public void searchAddAndDeleteADeviceBySerial() {
        login();
        DeviceService devices = DeviceManagerImpl.getInstance();
        // An unknown serial returns null and records 102003.
        assertNull(devices.searchDevice("999999999"));
        assertEquals(102003, ErrorReporter.getInstance().getLastError());
        SearchDevice found = devices.searchDevice("323456789");
        assertEquals("Office camera", found.getDisplayName());
        assertEquals(1, found.getAvailableChannelCount());

        // Adding needs the device's code: a wrong one fails with 102004, and the right one adds
        // the device on the server.
        assertFalse(devices.addCamera2("323456789", "WRONG1"));
        assertEquals(102004, ErrorReporter.getInstance().getLastError());
        assertTrue(devices.addCamera2("323456789", "NPQRST"));
        assertEquals(Collections.singletonList("323456789"), cloud.devicesOf(account.userName));
        // A device added this way is stored but not selected, unlike the ones stored at login.
        assertFalse(store.findChannelByName("323456789").isSelected());

        // removeDevice deletes the device both on the server and from the local store.
        assertTrue(devices.removeDevice("323456789"));
        assertTrue(cloud.devicesOf(account.userName).isEmpty());
        assertNull(store.findChannelByName("323456789"));
    }

    @Test
    public void encryptedDeviceAsksItsPasswordOnce() throws Exception {
        cloud.addDevice(account, "423456789");
        login();
        final Device garage = store.findChannelByName("423456789");
        // This serial comes back encrypted, so verifyPassword has to ask for its password.
        assertTrue(garage.encrypted);
        // The prompt's dialogs need a current activity; a Robolectric activity set up here serves
        // as one.
        ActivityStack.getInstance().currentActivity = Robolectric.buildActivity(Activity.class)
                .setup().get();
        new BlockingPasswordPrompt();

        // verifyPassword waits for the dialogs to be answered, so it runs on another thread while
        // this thread drives them.
        FutureTask<Boolean> verify = verifyInBackground(garage);
        AlertDialog input = prompt(null);
        answer(input, "wrong12");
        // A wrong password brings a further dialog. Confirming it opens a fresh input dialog,
        // where the right password goes.
        AlertDialog wrong = prompt(input);
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer(prompt(wrong), "garage12");
        // The right password makes verification return true within five seconds, and it is kept as
        // the device's url.
        assertTrue(verify.get(5, TimeUnit.SECONDS));
        assertEquals("garage12", garage.getUrl());

        // After reset, a second verification must succeed without any dialog showing.
        ShadowAlertDialog.reset();
        assertTrue(verifyInBackground(garage).get(5, TimeUnit.SECONDS));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Starts verifyPassword on a new thread and returns the task; its get waits for the result.
     */
    private static FutureTask<Boolean> verifyInBackground(final Device device) {
        FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DeviceAuthManager.getInstance().verifyPassword(device);
            }
        });
        new Thread(task).start();
        return task;
    }

    // the dialog that shows after the given one, once the main thread has run what was posted
    private static AlertDialog prompt(AlertDialog shown) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, about five seconds in all. Each pass idles the main
        // looper so that dialogs posted from the worker thread get shown.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog passed in is skipped, so the call waits for the next one rather than the
            // one just answered.
            if (latest != null && latest != shown && latest.isShowing()) {
                return latest;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Types the password into et_change_first and presses the positive button. It then idles the
     * main looper so the click's handling runs before the next step.
     */
    private static void answer(AlertDialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.et_change_first)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
