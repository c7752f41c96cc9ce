/*
 * Shared setup for the device and channel screen tests: start reloads the app's data and swaps
 * Robolectric's AsyncTask executor for one that runs each task on the calling thread, so
 * background work ends before execute returns. stored and nvr add devices through the repository,
 * idle drains the main looper, and waitFor also polls for work done on other threads.
 */
package com.elvoro.iVMS.ui.control.devices;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Callable;

/**
 * Test helper of the device and channel screens: the app's data as at a new start, the screens'
 * AsyncTasks run on the spot, and waits for work on the app's own threads.
 */
public final class DeviceScreens {
    public static void start() throws Exception {
        DataLayer.start();
        // Each command runs inline, so every AsyncTask started after this call completes
        // synchronously; start must run before any screen opens.
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    /** A device stored by address, as the add screen stores it in IP/Domain mode. */
    public static Camera2 stored(String name, String address, int port, String user, String password) {
        Camera2 device = new Camera2(name, user, password);
        device.ftpPath = address;
        device.port = port;
        // Fails the test if the repository refuses the device.
        assertTrue(DeviceRepositoryImpl.getInstance().addDevice(device));
        return device;
    }

    /** The data file's recorder "nvr" (IP channels from 33). */
    public static Camera2 nvr() {
        return stored("Home", "198.51.100.20", 8000, "admin", "Nvr2015pass");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds, idling each round so posted
        // results land; the last check asserts the condition, so a timeout fails the test.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue(condition.call());
    }

    public static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
