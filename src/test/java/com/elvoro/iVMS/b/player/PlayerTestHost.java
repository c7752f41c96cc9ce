/*
 * Shared setup for the player tests. start boots the data layer and fakes mounted external storage
 * with a chosen free space; tests call it before playing and again with a smaller size to make
 * storage checks refuse. The login helpers sign in to the SDK's devices, and Events turns
 * PlayManager callbacks into strings the tests search. await is how every test waits for stream
 * threads while letting posted work run.
 */
package com.elvoro.iVMS.b.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;

import com.elvoro.iVMS.business.api.PlayerEventListener;
import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.playback2.BasePlayer;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The player tests' host: the device SDK with its data file's devices, the app's data layer,
 * mounted storage with free space, and waiting for the stream threads while the main looper runs.
 */
public final class PlayerTestHost {
    private PlayerTestHost() {
    }

    /** Starts the data layer and mounts storage with the given free megabytes. */
    public static void start(int freeMegabytes) throws Exception {
        DataLayer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ShadowStatFs counts 4096-byte blocks, so 256 blocks make one megabyte: start(512)
        // reports 131072 free and available blocks out of 1 << 20 in all.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, freeMegabytes * 256,
                freeMegabytes * 256);
    }

    public static SurfaceView window() {
        return new SurfaceView(RuntimeEnvironment.getApplication());
    }

    /** What a PlayManager tells its event listener, as "started Garden", "failed 23 Garden", ... */
    public static final class Events implements PlayerEventListener {
        public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onStartFinished(boolean success, int error, BasePlayer player) {
            // Tests wait on these strings with contains, so this format must match the strings the
            // tests build.
            log.add((success ? "started " : "failed " + error + " ") + player.getEntry().title);
        }

        @Override
        public void onStopped(BasePlayer player) {
            log.add("stopped " + player.getEntry().title);
        }

        @Override
        public void onSwitch(BasePlayer player) {
            log.add("switched " + player.getEntry().title);
        }

        @Override
        public void onError(BasePlayer player) {
            log.add("error " + player.getEntry().title);
        }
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
        // A negative id means the login failed; the SDK is then initialised and the login tried
        // once more, so tests never call NET_DVR_Init themselves.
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
            // The deadline is checked before each idle, so a condition that never holds fails the
            // test after about 20 s instead of hanging it.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs whatever has been posted to the main looper, so callbacks posted there
            // can change the condition; the 20 ms sleep gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
