/*
 * Exercises the playback page end to end with one PlaybackScreen per test. @Before builds it, with
 * both devices logged in and the range set, and @After closes it, so each test starts from a
 * cleared channel cache and ends with no players left. Tests open the page, pick channels through
 * the list and wait for window states. They then act through toolbar buttons, time wheels and
 * touch gestures built by drag and doubleTap. Several checks sleep on the real clock and compare
 * how far the time bar's shown time moved.
 */
package com.elvoro.iVMS.ui.control.playback;

import static com.elvoro.iVMS.ui.control.playback.PlaybackScreen.await;
import static com.elvoro.iVMS.ui.control.playback.PlaybackScreen.idle;
import static com.elvoro.iVMS.ui.control.playback.PlaybackScreen.tapRow;
import static com.elvoro.iVMS.ui.control.playback.PlaybackScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.b.player.ShadowPlayerSurfaceView;
import com.elvoro.iVMS.cache2.PlaybackChannelCache;
import com.elvoro.iVMS.common.util.DateFormatUtil;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.entity.PlaybackMemoryChannel;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.net.FilePathUtil;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.Toolbar;
import com.elvoro.iVMS.ui.component.WindowGroup;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;
import com.elvoro.iVMS.ui.control.util.TimeRange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/** The remote playback page and its channel list, one test a job, against the device SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class, shadows = ShadowPlayerSurfaceView.class)
public class PlaybackScreenTest {
    private PlaybackScreen screen;

    @Before
    public void start() throws Exception {
        screen = new PlaybackScreen();
    }

    @After
    public void stop() throws Exception {
        screen.close();
    }

    /** One finger down at a point of the view, moved by (dx, dy), lifted. */
    private static void drag(View view, float x, float y, float dx, float dy, long hold) {
        // All events share downTime now; the move comes 50 ms after the down plus any hold, and
        // the lift 50 ms after the move.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The hold idles the main looper between down and move, so timed callbacks posted at the
        // down run before the finger moves.
        if (hold > 0) {
            PlaybackScreen.idle(hold);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + hold + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + hold + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    private static void doubleTap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // The first tap's events carry downTime now and the second's now + 100, with event
            // times 0, 50, 100 and 150 ms after now, so the two taps fall 100 ms apart.
            view.dispatchTouchEvent(MotionEvent.obtain(i < 2 ? now : now + 100, now + 50 * i, actions[i], x, y, 0));
        }
        idle();
    }

    private Toolbar toolbar() {
        return screen.fragment.getToolbarBinder().toolbar;
    }

    /**
     * Calendar.add rolls the month and year back, so on the 1st this gives the last day of the
     * month before.
     */
    private static Calendar yesterdayAt(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DATE, -1);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    /**
     * Year, 0-based month as Calendar keeps it, day, hour and minute, the order TimeRange.setStart
     * and setEnd take here.
     */
    private static int[] fields(Calendar time) {
        return new int[] {time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DATE),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)};
    }

    @Test
    public void picksUpToFourChannelsAndATimeRangeAndPlaysTheirRecordings() throws Exception {
        screen.open();
        ActivityController<PlaybackChannelListActivity> controller = screen.openList();
        PlaybackChannelListActivity list = controller.get();
        // With nothing ticked, confirming only shows a toast and the list stays open.
        list.confirmButton.performClick();
        assertEquals("Please select at least one channel.", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        int[] rows = {0, 1, 2, 4, 2, 3, 4}; // nvr opens, two of its channels; guest opens (nvr closes), three
        // The seven taps ask for five channels, two of nvr's and three of guest's; the fifth is
        // one past the limit, so it is refused with a toast and four stay ticked.
        for (int row : rows) {
            tapRow(list.channelListView, row);
        }
        assertEquals("You can select up to 4 channels.", ShadowToast.getTextOfLatestToast());
        assertEquals("Start Playback(4)", text(list.confirmButton));

        // a start one day earlier would make the range longer than three days: the end follows
        Calendar end = (Calendar) TimeRange.getCalendars()[0].clone();
        list.allChannelsLayout.performClick();
        idle();
        assertEquals(View.VISIBLE, list.toolbar.layout.getVisibility());
        // A downward drag just over a fifth of the wheel's height turns the start's day wheel back
        // one day.
        drag(list.toolbar.dayWheel, 10, 10, 0, list.toolbar.dayWheel.getHeight() / 5 + 1, 0);
        // The start goes one day back, so keeping the range at three days puts the end at the old
        // start plus two days.
        end.add(Calendar.DATE, 2);
        end.set(Calendar.SECOND, 0);
        assertEquals(end.getTimeInMillis(), TimeRange.getCalendars()[1].getTimeInMillis());
        // The end label must show the end's fields formatted the way TimeRange formats them.
        assertEquals(TimeRange.formatDateTime(TimeRange.getFieldValues()[1]), text(list.findViewById(R.id.playback_end_time_text)));

        list.confirmButton.performClick();
        screen.back(controller);
        for (int i = 0; i < 4; i++) {
            screen.awaitState(i, PlayState.PLAYING);
        }
        // Windows 0 and 1 hold nvr's two channels and windows 2 and 3 guest's; guest's third
        // camera was the refused tick, so window 3 shows Camera 02.
        assertEquals("Home-IPCamera 01 Playing", screen.text(0));
        assertEquals("Demo-Camera 02 Playing", screen.text(3));
        long from = TimeRange.getCalendars()[0].getTimeInMillis();
        // The first record segment found for window 0 begins no earlier than the range start read
        // after the wheel change.
        assertTrue(((com.elvoro.iVMS.entity.TimeRange) screen.window(0).stream.items.getFirst()).getStart().getTimeInMillis() >= from);
    }

    @Test
    public void theHourWheelPassingMidnightOnTheThirtiethOfAThirtyDayMonthGoesToTheFirstOfTheNext() throws Exception {
        screen.open();
        PlaybackChannelListActivity list = screen.openList().get();
        list.allChannelsLayout.performClick();
        idle();
        TimeWheelPanel wheels = list.toolbar;
        // Wheel items are 0-based: hour 23, day item 29 for the 30th, month item 3 for April, a
        // thirty-day month.
        wheels.hourWheel.setCurrentItem(23);
        wheels.dayWheel.setCurrentItem(29);
        wheels.monthWheel.setCurrentItem(3);
        // An upward drag just over a fifth of the height moves the hour one item on, past
        // midnight, so the day and the month carry over to the 1st of the next month.
        drag(wheels.hourWheel, 10, 10, 0, -(wheels.hourWheel.getHeight() / 5 + 1), 0);
        assertEquals(0, wheels.hourWheel.getCurrentItem());
        assertEquals(0, wheels.dayWheel.getCurrentItem());
        assertEquals(4, wheels.monthWheel.getCurrentItem());
    }

    @Test
    public void thePlusOfAnEmptyWindowPicksOneChannelForIt() throws Exception {
        screen.open();
        ActivityController<PlaybackChannelListActivity> list = screen.openList(screen.window(1).container.getAddChannelImageView());
        // Opened from a window's plus, the list hides its confirm button, and a channel tick alone
        // finishes it.
        assertEquals(View.GONE, list.get().confirmButton.getVisibility());
        // nvr is closed when the list opens, so guest is row 1; tapping it opens it, and row 2 is
        // then its first channel.
        tapRow(list.get().channelListView, 1);
        tapRow(list.get().channelListView, 2);
        screen.back(list);
        screen.awaitState(1, PlayState.PLAYING);
        assertEquals("Demo-Camera 01 Playing", screen.text(1));
        // The channel goes to window 1, the window whose plus was tapped, which becomes selected;
        // window 0 stays idle.
        assertTrue(screen.window(1).container.getWindowLayout().isViewSelected());
        assertEquals(PlayState.IDLE, screen.window(0).getState());
    }

    @Test
    public void aWindowWithoutRecordingsSaysSoAndAFailedOneRetriesFromItsRefreshIcon() throws Exception {
        // yesterday 13:00-14:00, when nvr records nothing; guest's password changed on the device
        TimeRange.setStart(fields(yesterdayAt(13, 0)));
        TimeRange.setEnd(fields(yesterdayAt(14, 0)));
        // guest is logged out so that its next login uses the changed value.
        LocalDeviceBusiness.getInstance().logoutImmediately2(screen.guest);
        screen.guest.setUrl("changed");
        // one window after the other: the start reads the one last error that every player reports
        screen.open().pick(0, 1);
        // pick(0, 1) opens nvr at row 0 and ticks its first channel at row 1, so only window 0
        // starts, and its search in 13:00-14:00 finds nothing.
        screen.awaitState(0, PlayState.PLAY_FAIL);
        assertEquals("Home-IPCamera 01 [No recording found. (5300)]", screen.text(0));
        ActivityController<PlaybackChannelListActivity> list = screen.openList(screen.window(1).container.getAddChannelImageView());
        tapRow(list.get().channelListView, 1);
        tapRow(list.get().channelListView, 2);
        screen.back(list);
        // guest's login with the changed value fails, shown with the wrong-password text.
        screen.awaitState(1, PlayState.PLAY_FAIL);
        assertEquals("Demo-Camera 01 [The user name or password is wrong. (1)]", screen.text(1));

        // With the value restored, the refresh icon on the failed window retries it, and the icon
        // is hidden once the window plays.
        screen.guest.setUrl("GUEST_PASSWORD");
        View refresh = screen.window(1).container.getRefreshImageView();
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        screen.awaitState(1, PlayState.PLAYING);
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void pausesResumesAndPlaysAQuarterToFourTimesAsFast() throws Exception {
        // play(1, 2) opens guest at row 1 and ticks its first channel at row 2, so window 0 plays
        // Demo's Camera 01.
        screen.open().play(1, 2);
        // The first tick shows the time is moving, so the pause is taken mid-playback.
        screen.awaitTick();
        screen.tool(ActionType.PLAY_PAUSE);
        assertEquals(PlayState.PAUSE, screen.window(0).getState());
        assertEquals("Demo-Camera 01 Paused", screen.text(0));
        assertTrue(toolbar().isItemSelected(ActionType.PLAY_PAUSE));
        long paused = screen.shown();
        Thread.sleep(2000);
        screen.tool(ActionType.PLAY_PAUSE);
        assertEquals("Demo-Camera 01 Playing", screen.text(0));
        screen.awaitTick();
        // After 2 s of sleep while paused, resuming and one tick must leave the time less than 1.5
        // s past the paused value, so the pause held the time still.
        assertTrue(screen.shown() - paused < 1500);

        screen.tool(ActionType.PLAY_SPEED);
        View speeds = screen.fragment.getLeftPanel();
        assertEquals(View.VISIBLE, speeds.getVisibility());
        speeds.findViewById(R.id.FourfoldSpeedBtn).performClick();
        assertTrue(speeds.findViewById(R.id.FourfoldSpeedIcon).isSelected());
        long fast = screen.shown();
        long since = System.currentTimeMillis();
        // At four times the speed, 6 s of recording must pass in under 4 s of wall time; normal
        // speed would take 6 s.
        await(() -> screen.shown() - fast > 6000);
        assertTrue(System.currentTimeMillis() - since < 4000);

        speeds.findViewById(R.id.QuarterSpeedBtn).performClick();
        assertTrue(speeds.findViewById(R.id.QuarterSpeedIcon).isSelected());
        // After 1 s to settle, 2 s of wall time at quarter speed should move the time about 0.5 s;
        // less than 1.5 s is required, below the 2 s that normal speed gives.
        Thread.sleep(1000);
        idle();
        long slow = screen.shown();
        Thread.sleep(2000);
        idle();
        assertTrue(screen.shown() - slow < 1500);
    }

    @Test
    public void theTimeBarFollowsTheSelectedWindowAndADragOnItSeeks() throws Exception {
        screen.open().play(1, 2);
        TimeBarController bar = screen.fragment.getControlPanel();
        // it starts at the start of the search range, where guest's recordings start
        long start = TimeRange.getCalendars()[0].getTimeInMillis();
        // The first wait finds the time within 3 s of the range start; the second finds it more
        // than 3 s past it.
        await(() -> Math.abs(screen.shown() - start) < 3000);
        await(() -> screen.shown() - start > 3000);
        // The net time label shows the bar's current time in DateFormatUtil's DATE_TIME_FORMAT.
        assertEquals(DateFormatUtil.DATE_TIME_FORMAT.format(bar.currentTime),
                text(screen.fragment.getView().findViewById(R.id.get_net_time_text)));

        // the bar shows two hours: half its width to the left is an hour later
        View timeBar = bar.timeBar;
        long target = screen.shown() + 3600000;
        // A drag left by half the width from three quarters across moves the bar an hour on; the
        // seek counts as done when window 0 plays again within 5 s of the target.
        drag(timeBar, timeBar.getWidth() * 0.75f, 10, -timeBar.getWidth() / 2f, 0, 0);
        await(() -> screen.window(0).getState() == PlayState.PLAYING && Math.abs(screen.shown() - target) < 5000);
    }

    private static File[] today(String kind, String type) {
        // Today's files sit in a folder named yyyy-MM-dd under the root path's kind folder;
        // listFiles gives null for a missing folder, which counts as no files.
        File dir = new File(FilePathUtil.getRootPath() + "/" + kind, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        File[] files = dir.listFiles((d, name) -> name.endsWith(type));
        return files == null ? new File[0] : files;
    }

    @Test
    public void takesASnapshotRecordsAndTurnsTheSoundOffAndOn() throws Exception {
        // Media the shadow media player opens reports a 200 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        screen.open().play(1, 2);
        int pictures = today("capture", ".jpg").length;
        screen.tool(ActionType.CAPTURE_PIC);
        // The capture is counted by polling the folder until it holds one more .jpg than before.
        await(() -> today("capture", ".jpg").length == pictures + 1);

        int videos = today("record", ".mp4").length;
        // The same button starts and stops recording; 1.5 s later, just after the stop, today's
        // .mp4 count must be one higher.
        screen.tool(ActionType.RECORD);
        assertTrue(toolbar().isItemSelected(ActionType.RECORD));
        Thread.sleep(1500);
        screen.tool(ActionType.RECORD);
        assertFalse(toolbar().isItemSelected(ActionType.RECORD));
        assertEquals(videos + 1, today("record", ".mp4").length);

        // the selected window's sound is on since it started
        assertTrue(toolbar().isItemSelected(ActionType.SOUND));
        screen.tool(ActionType.SOUND);
        assertFalse(toolbar().isItemSelected(ActionType.SOUND));
        screen.tool(ActionType.SOUND);
        assertTrue(toolbar().isItemSelected(ActionType.SOUND));
    }

    @Test
    public void enlargesTheSelectedWindowByDigitalZoom() throws Exception {
        // play(1, 2, 3) opens guest and ticks its first two channels, so window 1 plays Demo's
        // Camera 02.
        screen.open().play(1, 2, 3);
        WindowGroup group = screen.fragment.getWindowController().getWindowGroup();
        PlayItem second = screen.window(1);
        float[] at = centre(second);
        // A drag that does not move is a tap at the second window's centre; the 400 ms of looper
        // time let it select that window.
        drag(group, at[0], at[1], 0, 0, 0);
        PlaybackScreen.idle(400);
        assertTrue(second.container.getWindowLayout().isViewSelected());
        View view = second.container.getSurfaceView();
        ShadowPlayerSurfaceView surface = Shadow.extract(view);
        // the picture's left half has one colour, its right half another
        await(() -> surface.colourAt(264, 144) != surface.colourAt(88, 144));
        // left is the colour at the sample point in the left half; 264 lies in the right half.
        int left = surface.colourAt(88, 144);

        // the selected window alone fills the grid
        screen.tool(ActionType.ENLARGE);
        assertTrue(toolbar().isItemSelected(ActionType.ENLARGE));
        // Enlarged, the window is as wide as the group and starts at the group's scroll, so it is
        // the page on view.
        assertEquals(group.getWidth(), second.container.getWidth());
        assertEquals(group.getScrollX(), second.container.getLeft());
        // a double tap at the top left corner zooms in eight times there
        doubleTap(view, 1, 1);
        // After the zoom into the top left corner, the right-half sample shows the left colour
        // too.
        await(() -> surface.colourAt(264, 144) == left);

        // the four windows again, the first one playing again too
        screen.tool(ActionType.ENLARGE);
        await(() -> surface.colourAt(264, 144) != left);
        // Back in the four-window grid, the second window starts at half the group's width and the
        // first is half as wide as the group.
        assertEquals(0, group.getScrollX());
        assertEquals(group.getWidth() / 2, second.container.getLeft());
        assertEquals(group.getWidth() / 2, screen.window(0).container.getWidth());
        screen.awaitState(0, PlayState.PLAYING);
    }

    private static float[] centre(PlayItem window) {
        View view = window.container;
        return new float[] {view.getLeft() + view.getWidth() / 2f, view.getTop() + view.getHeight() / 2f};
    }

    @Test
    public void stopsAllRemovesOrSwapsADraggedWindowAndShowsOneOrFourWindows() throws Exception {
        // Row 0 opens nvr and row 1 ticks its first channel; row 4 then opens guest, nvr closing,
        // and row 2 ticks guest's first channel, so window 0 is Home and window 1 is Demo.
        screen.open().play(0, 1, 4, 2);
        View group = screen.fragment.getWindowController().getWindowGroup();
        PlayItem home = screen.window(0);
        PlayItem demo = screen.window(1);

        // a double tap on the window not selected shows it alone and selected, another the four again
        float[] from = centre(demo);
        doubleTap(group, from[0], from[1]);
        // getGridSize is 1 with a window shown alone and 2 with the four windows shown.
        assertEquals(1, screen.fragment.getWindowController().getGridSize());
        assertEquals(group.getWidth(), demo.container.getWidth());
        assertEquals(group.getScrollX(), demo.container.getLeft());
        assertTrue(demo.container.getWindowLayout().isViewSelected());
        assertFalse(home.container.getWindowLayout().isViewSelected());
        assertEquals(PlayState.PLAYING, demo.getState());
        doubleTap(group, group.getWidth() / 2f, from[1]);
        assertEquals(2, screen.fragment.getWindowController().getGridSize());
        await(() -> home.getState() == PlayState.PLAYING && demo.getState() == PlayState.PLAYING);
        assertFalse(home.container.getWindowLayout().isViewSelected());

        // onto the other window: they swap places, and their channels with them
        from = centre(home);
        float[] to = centre(demo);
        // A 1 s hold before the move lets the window be picked up; dropping it on demo's centre
        // swaps the two windows.
        drag(group, from[0], from[1], to[0] - from[0], to[1] - from[1], 1000);
        assertEquals(demo, screen.window(0));
        assertEquals(home, screen.window(1));
        // demo, now window 0, still has its channel in the cache after the swap.
        assertNotNull(PlaybackChannelCache.getInstance().findForWindow(demo));

        // the selected window dragged up onto the header: it stops and its channel is gone
        from = centre(home);
        // Moving up half its height from its centre ends on home's top edge, the top of the grid
        // for a top-row window.
        drag(group, from[0], from[1], 0, -home.container.getHeight() / 2f, 1000);
        await(() -> home.getState() == PlayState.IDLE);
        // Only demo's channel is left in the cache, and demo keeps playing.
        assertEquals(1, PlaybackChannelCache.getInstance().getChannels().size());
        assertEquals(PlayState.PLAYING, demo.getState());

        screen.tool(ActionType.STOP_ALL);
        // Stop all idles the last playing window and empties the channel cache.
        await(() -> demo.getState() == PlayState.IDLE);
        assertTrue(PlaybackChannelCache.getInstance().getChannels().isEmpty());
    }

    @Test
    public void anAlarmPlaysItsChannelFromHalfAMinuteBeforeToTwoMinutesAfter() throws Exception {
        // what the alarm's playback button hands over (alarm/PlaybackClickListener)
        long alarm = yesterdayAt(10, 0).getTimeInMillis();
        ChannelStream frontDoor = (ChannelStream) screen.nvr.getAlarmEntries().get(0);
        ArrayList<PlaybackMemoryChannel> channels = new ArrayList<>();
        // The channel comes from nvr's first alarm entry, with a range from 30 s before the alarm
        // to 120 s after it.
        channels.add(new PlaybackMemoryChannel(screen.nvr.getRecordId(), screen.nvr.getLocation(), frontDoor.type,
                frontDoor.index, alarm - 30000, alarm + 120000));
        // The channel is put in the cache before open, so the page plays it as soon as it comes
        // up.
        PlaybackChannelCache.getInstance().replaceAll(channels);

        screen.open().awaitState(0, PlayState.PLAYING);
        com.elvoro.iVMS.entity.TimeRange found = (com.elvoro.iVMS.entity.TimeRange) frontDoor.items.getFirst();
        // The first record segment found matches the handed-over range exactly.
        assertEquals(alarm - 30000, found.getStart().getTimeInMillis());
        assertEquals(alarm + 120000, found.getEnd().getTimeInMillis());
        // The time bar must show a moment inside the 30 s before the alarm.
        await(() -> screen.shown() > alarm - 30000 && screen.shown() < alarm);
    }
}
