/*
 * Drives the alarm push tests on the phone's side: start resets the data layer and brings up the
 * PushServers test servers, and runGcmService, push and deliver run GCMIntentService to completion
 * on the test thread. Each delivery creates the service, starts it, then idles its worker looper
 * and the main looper, so every effect is finished when the call returns. addShopCamera adds and
 * logs in the device whose serial is SHOP_SERIAL, and waitFor polls for results of tasks that run
 * off the test thread. The data layer must be started before PushServers.start, as start does it.
 */
package com.elvoro.iVMS.cloudmessage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvoro.iVMS.GCMIntentService;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.google.android.gcm.GCMRegistrar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import standin.PushServers;

/**
 * Test helper for the alarm push: starts the data layer and the push servers' stand-ins as a new
 * start of the app, and does the phone's part: runs the app's GCMIntentService for what the push
 * service sends it.
 */
public final class PushTestHost {
    public static final String SHOP_SERIAL = "IPC02201605200000SHOP";

    public static PushServers start() throws Exception {
        DataLayer.start();
        return PushServers.start();
    }

    /** The phone's user id at the portal. */
    public static String portalUser() {
        // The portal keys its device sets by this string: the hardware code, the separator "@#$",
        // then the app name, so tests read portalDevices with the same value.
        return PreferenceStore.getInstance().getHardwareCode() + "@#$"
                + CustomApplication.getInstance().getAppManager().getAppName();
    }

    /** Runs GCMIntentService for every intent started for it, as the phone would. */
    public static void runGcmService() {
        Intent intent;
        // Drains the queue of services the app has started; a delivery that starts the service
        // again is picked up by the same loop.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            deliver(intent);
        }
    }

    /** A push message, as the push service delivers it to the app. */
    public static void push(String type, String data) {
        // Built like a GCM message intent: the push type goes in "message_type" and the
        // comma-separated alarm data in "ext".
        deliver(new Intent(GCMRegistrar.ACTION_MESSAGE).putExtra("message_type", type).putExtra("ext", data));
    }

    private static void deliver(Intent intent) {
        // startCommand(0, 1) passes no flags and start id 1; the intent only queues work on the
        // service's own looper.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent).create()
                .startCommand(0, 1).get();
        // The service's private worker looper is read by reflection and idled, so the queued
        // intent is handled before this returns; idling the main looper then runs whatever the
        // handler posted.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shop camera of the device SDK stand-in, added and logged in once, as the add screen does. */
    public static Camera2 addShopCamera() {
        Camera2 device = new Camera2("Shop", "admin", "Shop2016cam");
        device.ftpPath = "shopcam.example";
        device.port = 8000;
        // Both steps are asserted, so a device that cannot be added or logged in fails the calling
        // test here rather than later.
        assertTrue(DeviceRepositoryImpl.getInstance().addDevice(device));
        assertTrue(LocalDeviceBusiness.getInstance().login(device));
        // Releases the login at once, so each test starts with the device added but no session
        // held.
        LocalDeviceBusiness.getInstance().releaseLogin(device);
        return device;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks before the first sleep, so a condition that already holds costs no wait;
        // otherwise it polls up to 100 times at 50 ms, about 5 seconds in all.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            // Idles the main looper between polls so that results posted back to the UI thread are
            // applied.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition still false after the last poll fails the test here.
        assertTrue(condition.call());
    }
}
