/*
 * Plays the nvr device's recordings through the playback PlayManager, which searches recordings by
 * time and plays the range it finds in a window. The finish listener stores the player's position
 * in a volatile field that the test thread polls. Every time comes from at, which sets a time of
 * day on today's date with milliseconds cleared, so ends compare exactly. Tests check the range
 * found, position progress, device loss, pause, resume and speed changes.
 */
package com.elvoro.iVMS.b.player.manager;

import static com.elvoro.iVMS.b.player.PlayerTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.b.player.PlayerTestHost;
import com.elvoro.iVMS.b.player.ShadowPlayerSurfaceView;
import com.elvoro.iVMS.business.api.PlayManagerApi;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.TimeRange;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.ui.control.devices.DeviceScreens;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Remote playback of a local device's recordings through the playback's PlayManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class, shadows = ShadowPlayerSurfaceView.class)
public class RemotePlaybackTest {
    private final PlayManagerApi playback = PlayManager.getSecondaryInstance();
    private final PlayerTestHost.Events events = new PlayerTestHost.Events();
    private final SurfaceView window = PlayerTestHost.window();
    private final ChannelStream frontDoor = new ChannelStream(1, "Front door", 0, 33, true);
    /**
     * Written by the finish listener and polled by await conditions on the test thread, so it is
     * volatile.
     */
    private volatile long position;
    private Camera2 nvr;

    @Before
    public void start() throws Exception {
        PlayerTestHost.start(512);
        nvr = DeviceScreens.nvr();
        playback.setEventListener(events);
        playback.setFinishListener(player -> position = player.getPlayInfo().position);
    }

    @After
    public void stop() throws Exception {
        if (playback.getPlayer(window) != null) {
            await(() -> playback.getPlayerEntity(window) == null);
        }
    }

    /** Today at the time of day. */
    private static Calendar at(int hour, int minute, int second) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, second);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    @Test
    public void aRecordingFoundByTimePlaysToItsEndOrUntilTheDeviceDropsIt() throws Exception {
        // the recorder records from 08:30 to 12:00: asked for 11:59:57 to 12:30, it plays 3 s
        playback.startPlayback(window, nvr, frontDoor, at(11, 59, 57), at(12, 30, 0), true);
        await(() -> events.log.contains("started Front door"));
        // The search clips the range to the recording: one item, ending at 12:00 rather than at
        // the 12:30 asked for.
        assertEquals(1, frontDoor.items.size());
        assertEquals(at(12, 0, 0).getTimeInMillis(), ((TimeRange) frontDoor.items.get(0)).getEnd().getTimeInMillis());
        await(() -> position > at(11, 59, 58).getTimeInMillis());
        // The position is awaited in two steps, first past 11:59:58 and then past 11:59:59, and
        // must never go beyond the recording's end.
        await(() -> position > at(11, 59, 59).getTimeInMillis() && position <= at(12, 0, 0).getTimeInMillis());

        playback.startPlayback(window, nvr, frontDoor, at(9, 0, 0), at(9, 30, 0), true);
        // The second start in the same window adds a second log entry; only then is the device
        // logged out, which the player must report through onError.
        await(() -> events.log.size() == 2);
        LocalDeviceBusiness.getInstance().logoutImmediately2(nvr);
        await(() -> events.log.contains("error Front door"));
    }

    @Test
    public void playbackPausesResumesAndChangesSpeed() throws Exception {
        playback.startPlayback(window, nvr, frontDoor, at(9, 0, 0), at(9, 30, 0), true);
        await(() -> events.log.contains("started Front door"));
        await(() -> position > at(9, 0, 1).getTimeInMillis());

        assertTrue(playback.pause(window));
        long paused = position;
        Thread.sleep(2200);
        // While paused, the position may move by less than 500 ms over 2.2 s.
        assertTrue(position - paused < 500);

        assertTrue(playback.resume(window));
        assertTrue(playback.playFaster(window));
        assertTrue(playback.playFaster(window));
        long fast = position;
        long since = System.currentTimeMillis();
        await(() -> position - fast > 6000);
        // The two playFaster steps must move more than 6 s of recording in under 4 s of wall time,
        // which is faster than 1.5 times normal speed.
        assertTrue(System.currentTimeMillis() - since < 4000);
        assertTrue(playback.playSlower(window));
        // Both playSlower calls must succeed after the two faster steps.
        assertTrue(playback.playSlower(window));
    }
}
