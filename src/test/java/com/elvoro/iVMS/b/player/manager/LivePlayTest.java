/*
 * Drives the live view's PlayManager against the nvr device from DeviceScreens, with every
 * window's frames drawn on ShadowPlayerSurfaceView. Each test starts a channel with play, which
 * returns only after the listener has logged "started" and the title. It then checks one feature:
 * replacement, sound, snapshots, recordings, digital zoom, PTZ or traffic. Storage tests call
 * PlayerTestHost.start again with little free space to make the storage check refuse. Teardown
 * waits until the window has no entity, so a player does not carry into the next test.
 */
package com.elvoro.iVMS.b.player.manager;

import static com.elvoro.iVMS.b.player.PlayerTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.SurfaceView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.b.player.PlayerTestHost;
import com.elvoro.iVMS.b.player.ShadowPlayerSurfaceView;
import com.elvoro.iVMS.business.api.PlayManagerApi;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.business.player.MediaPlayerWrapper;
import com.elvoro.iVMS.net.FilePathUtil;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.stats.TrafficStats;
import com.elvoro.iVMS.ui.component.PlayItemContainer;
import com.elvoro.iVMS.ui.component.WindowGroup;
import com.elvoro.iVMS.ui.control.capture.CaptureController;
import com.elvoro.iVMS.ui.control.devices.DeviceScreens;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Live view of a local device's channels through the live view's PlayManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class, shadows = ShadowPlayerSurfaceView.class)
public class LivePlayTest {
    /**
     * The instance comes from getInstance, so setup sets this test's listener on it again each
     * time.
     */
    private final PlayManagerApi live = PlayManager.getInstance();
    private final PlayerTestHost.Events events = new PlayerTestHost.Events();
    private final SurfaceView window = PlayerTestHost.window();
    private final ChannelStream frontDoor = new ChannelStream(1, "Front door", 0, 33, true);
    private final ChannelStream garden = new ChannelStream(2, "Garden", 0, 34, true);
    private Camera2 nvr;

    @Before
    public void start() throws Exception {
        PlayerTestHost.start(512);
        nvr = DeviceScreens.nvr();
        live.setEventListener(events);
    }

    @After
    public void stop() throws Exception {
        if (live.getPlayer(window) != null) {
            await(() -> live.getPlayerEntity(window) == null);
        }
    }

    private void play(ChannelStream channel) throws Exception {
        live.startPreview(window, nvr, channel);
        await(() -> events.log.contains("started " + channel.title));
    }

    @Test
    public void aChannelPlaysInItsWindowIsReplacedAndStops() throws Exception {
        play(frontDoor);
        assertSame(frontDoor, live.getPlayerEntity(window));

        // A second channel in the same window replaces the first: the entity changes, and Front
        // door never logs "stopped".
        play(garden);
        assertSame(garden, live.getPlayerEntity(window));

        live.getPlayer(window);
        // After the getPlayer call the Garden player logs its stop, and the window is left without
        // an entity.
        await(() -> events.log.contains("stopped Garden"));
        assertNull(live.getPlayerEntity(window));
        assertFalse(events.log.contains("stopped Front door"));
    }

    @Test
    public void soundTurnsOnAndOffWhileAChannelPlays() throws Exception {
        assertFalse(live.openSound(window));
        play(frontDoor);
        assertTrue(live.openSound(window));
        assertTrue(live.closeSound(window));
    }

    private static File[] today(String kind, String type) {
        File dir = new File(FilePathUtil.getRootPath() + "/" + kind, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Today's files sit in a folder named by the date under the root's kind folder. listFiles
        // gives null when that folder does not exist yet; that becomes an empty array, so counts
        // start at zero.
        File[] files = dir.listFiles((d, name) -> name.endsWith(type));
        return files == null ? new File[0] : files;
    }

    private static File thumbnail(File file) {
        // The regex drops everything from the first dot, so "clip.part.mp4" maps to "clip.jpg" in
        // the thumbnail folder.
        return new File(FilePathUtil.getThumbnailDir(), file.getName().replaceAll("\\..*", ".jpg"));
    }

    @Test
    public void aSnapshotIsAJpegOfTodaysCaptureFolderWhenTheStorageHasRoom() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowGroup group = new WindowGroup(activity, null);
        PlayItemContainer cell = (PlayItemContainer) LayoutInflater.from(activity).inflate(R.layout.play_window, group, false);
        cell.initViews();
        group.addView(cell);
        // The instance initialiser fills the controller's context and windowGroup fields before
        // initCallback runs.
        CaptureController capture = new CaptureController() {
            {
                context = activity;
                windowGroup = group;
            }
        };
        capture.liveView = new PlayItem(cell);
        capture.initCallback();
        // Gives every MediaPlayer source a 200 ms duration with no preparation delay, so media the
        // snapshot path plays can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        live.startPreview(cell.getSurfaceView(), nvr, frontDoor);
        await(() -> events.log.contains("started Front door"));
        int before = today("capture", ".jpg").length;

        // With 50 MB free the snapshot is refused, and the insufficient-space toast is what shows
        // it.
        PlayerTestHost.start(50);
        capture.takeSnapshot(true);
        assertEquals(activity.getString(R.string.insufficient_disk_size), ShadowToast.getTextOfLatestToast());

        PlayerTestHost.start(512);
        capture.takeSnapshot(true);
        // At 512 MB exactly one new .jpg must appear. The file and its thumbnail are awaited,
        // since they need not exist yet when takeSnapshot returns.
        await(() -> today("capture", ".jpg").length == before + 1);
        File[] pictures = today("capture", ".jpg");
        File picture = pictures[pictures.length - 1];
        await(() -> thumbnail(picture).exists() && picture.length() > 1);
        byte[] jpeg = Files.readAllBytes(picture.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file holds JPEG data and not just a
        // JPEG name.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        live.getPlayer(cell.getSurfaceView());
        await(() -> live.getPlayerEntity(cell.getSurfaceView()) == null);
    }

    @Test
    public void aRecordingIsAFileOfTodaysRecordFolderThatTheFilePlayerPlays() throws Exception {
        play(frontDoor);
        assertTrue(live.startRecord(window));
        // A 1.5 s recording gives the file player at least one second of duration to report.
        Thread.sleep(1500);
        assertTrue(live.stopRecord(window));
        File[] videos = today("record", ".mp4");
        File video = videos[videos.length - 1];
        assertTrue(thumbnail(video).exists());

        MediaPlayerWrapper player = new MediaPlayerWrapper();
        // Opening the file with MediaPlayerWrapper shows the recording can be played back, not
        // only that a file exists.
        assertTrue(player.open(video.getPath(), window.getHolder()));
        assertTrue(player.getDuration() >= 1);
        player.stop();

        // a recording needs more than 128 MB free
        PlayerTestHost.start(100);
        // With 100 MB free a new recording is refused, and ErrorReporter keeps 5501 as the last
        // error.
        assertFalse(live.startRecord(window));
        assertEquals(5501, ErrorReporter.getInstance().getLastError());
    }

    @Test
    public void digitalZoomShowsThePartOfThePictureThatTheZoomedViewCovers() throws Exception {
        ShadowPlayerSurfaceView surface = Shadow.extract(window);
        play(frontDoor);
        // the picture's left half has one colour, its right half another
        await(() -> surface.colourAt(264, 144) != surface.colourAt(88, 144));
        int left = surface.colourAt(88, 144);

        // twice as large, from the top left corner: the left half fills the view
        assertTrue(live.setDisplayRegion(window, true, new RectF(0, 0, 352, 288), new RectF(0, 0, 704, 576)));
        await(() -> surface.colourAt(264, 144) == left);

        assertTrue(live.setDisplayRegion(window, false, null, null));
        // Turning zoom off restores the whole picture, so the right-half point shows the other
        // colour again.
        await(() -> surface.colourAt(264, 144) != left);
    }

    @Test
    public void ptzCommandsReachTheDevice() throws Exception {
        play(frontDoor);
        assertTrue(live.controlPtzWithStop(window, false, 1, 4));
        assertTrue(live.controlPtzWithStop(window, true, 1, 4));
        // presets: set 5, go to 5; preset 6 was never set, the device refuses it
        assertTrue(live.controlPtz(window, 19, 5));
        assertTrue(live.controlPtz(window, 21, 5));
        assertFalse(live.controlPtz(window, 21, 6));
        // The refused preset leaves 17 as ErrorReporter's last error.
        assertEquals(17, ErrorReporter.getInstance().getLastError());
    }

    @Test
    public void trafficIsCountedWhileAStreamRuns() throws Exception {
        TrafficStats stats = TrafficStats.getInstance();
        long before = stats.wifiDayBytes + stats.mobileDayBytes;
        play(frontDoor);
        // The Wi-Fi and mobile day counters are summed so the test holds whichever network the
        // bytes are counted under. More than 10000 new bytes must be counted.
        await(() -> stats.wifiDayBytes + stats.mobileDayBytes > before + 10000);
    }
}
