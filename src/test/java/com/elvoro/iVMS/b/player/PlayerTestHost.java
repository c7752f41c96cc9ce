package com.elvoro.iVMS.b.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;

import java.util.function.BooleanSupplier;

/**
 * The player tests' host: the device SDK with its data file's devices, and waiting for the
 * stream threads while the main looper runs.
 */
public final class PlayerTestHost {
    private PlayerTestHost() {
    }

    /** Logs in to the data file's recorder "nvr" (PTZ, recordings in the morning and evening). */
    public static int loginNvr() {
        return login("198.51.100.20", 8000, "admin", "Nvr2015pass");
    }

    /** Logs in to the data file's demo device "guest" (no PTZ, G.711 voice talk). */
    public static int loginGuest() {
        return login("203.0.113.5", 8800, "guest", "GUEST_PASSWORD");
    }

    private static int login(String address, int port, String user, String password) {
        int userId = HCNetSDK.getInstance().NET_DVR_Login_V30(address, port, user, password, new NET_DVR_DEVICEINFO_V30());
        if (userId < 0) {
            HCNetSDK.getInstance().NET_DVR_Init();
            userId = HCNetSDK.getInstance().NET_DVR_Login_V30(address, port, user, password, new NET_DVR_DEVICEINFO_V30());
        }
        assertTrue(userId >= 0);
        return userId;
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
