/*
 * Sets up a playback test in steps. The constructor starts the player host, clears the channel
 * cache and the confirmed flag, sets the search range and logs in both devices. open then builds
 * the main activity and switches it to the playback page. pick, play and openList drive the
 * channel list activity; the page is paused while the list is up and resumed in back. fragment is
 * set only by open, so every helper that reads it needs open first, and close waits until the
 * players of all windows are gone.
 */
package com.elvoro.iVMS.ui.control.playback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.b.player.PlayerTestHost;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.cache2.PlaybackChannelCache;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.devices.DeviceScreens;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.elvoro.iVMS.ui.control.util.TimeRange;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * The playback screen tests' host: the recorder "nvr" (three IP channels; records 00:00-06:00,
 * 08:30-12:00, 18:00-23:59) and the demo device "guest" (four channels, records all day) logged
 * in, the main screen on the playback page, and the channel list it opens.
 */
final class PlaybackScreen {
    /**
     * root and fragment are filled by open; nvr and guest by the constructor.
     */
    ActivityController<RootActivity> root;
    PlaybackFragment fragment;
    final Camera2 nvr;
    final Camera2 guest;

    PlaybackScreen() throws Exception {
        PlayerTestHost.start(512);
        // The cache and the static flag outlive a test, so they are reset before each new screen.
        PlaybackChannelCache.getInstance().clear();
        PlaybackChannelListActivity.channelsConfirmed = false;
        // the search range of a new start: the last three days
        Calendar[] range = TimeRange.getCalendars();
        // The end is now and the start 3 × 24 × 3,600,000 = 259,200,000 ms earlier.
        range[1].setTimeInMillis(System.currentTimeMillis());
        range[0].setTimeInMillis(range[1].getTimeInMillis() - 3 * 24 * 3600000L);
        nvr = DeviceScreens.nvr();
        guest = new Camera2("Demo", "guest", "GUEST_PASSWORD");
        guest.ftpPath = "203.0.113.5";
        guest.port = 8800;
        // guest is saved to the device repository before the logins, and each assert stops the
        // setup if that step is refused.
        assertTrue(DeviceRepositoryImpl.getInstance().addDevice(guest));
        assertTrue(LocalDeviceBusiness.getInstance().login(nvr));
        assertTrue(LocalDeviceBusiness.getInstance().login(guest));
    }

    /** The main screen, switched to the playback page from its menu. */
    PlaybackScreen open() {
        root = Robolectric.buildActivity(RootActivity.class).setup();
        root.get().getController().selectMenuItem(BaseFragment.MODE_PLAYBACK);
        // The idle lets the fragment switch run before the fragment is looked up.
        idle();
        // The playback page is found under the tag "other_fragment"; if it is not there, fragment
        // stays null and later helpers fail.
        fragment = (PlaybackFragment) root.get().getSupportFragmentManager().findFragmentByTag("other_fragment");
        return this;
    }

    /** Stops every window, as the exit dialog does, and waits until no player is left. */
    void close() throws Exception {
        // A close before open does nothing, since fragment is still null.
        if (fragment != null) {
            fragment.refresh();
            for (PlayItem item : fragment.getWindowController().getWindows()) {
                // Each window is waited on until the secondary play manager holds no player for
                // its surface view.
                await(() -> PlayManager.getSecondaryInstance().getPlayerEntity(item.container.getSurfaceView()) == null);
            }
        }
    }

    /**
     * Ticks channels by their list rows (as tapRow counts them; at first row 0 is nvr, row 1
     * guest) and confirms.
     */
    void pick(int... rows) {
        ActivityController<PlaybackChannelListActivity> list = openList();
        for (int row : rows) {
            // Rows are tapped in the given order; a row that opens or closes a device shifts the
            // rows after it, so each number depends on the taps before it.
            tapRow(list.get().channelListView, row);
        }
        list.get().confirmButton.performClick();
        // The confirm click is what finishes the list, which back asserts before resuming the
        // page.
        back(list);
    }

    /** pick, then waits until the windows play. */
    void play(int... rows) throws Exception {
        pick(rows);
        // Windows 0 to n-1 are awaited, n being the number of cached channels after the confirm,
        // so the picked channels are taken to fill the first windows.
        for (int i = 0; i < PlaybackChannelCache.getInstance().getChannels().size(); i++) {
            awaitState(i, PlayState.PLAYING);
        }
    }

    /** A tap on the list row at a position below the list's headers. */
    static void tapRow(ExpandableListView list, int row) {
        // The flat position adds the header count, so row 0 is the first item under the headers.
        list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
        idle();
    }

    /** Runs the main looper a frame on, so that views shown are laid out. */
    static void idle() {
        idle(20);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        PlayerTestHost.await(condition);
    }

    /** The time that the time bar shows. */
    long shown() {
        // currentTime is a Date; getTime gives epoch milliseconds, which the tests compare as
        // differences.
        return fragment.getControlPanel().currentTime.getTime();
    }

    /** Waits until the time bar moves on with the playback. */
    void awaitTick() throws InterruptedException {
        long before = shown();
        // before is read once, so the wait ends at the first shown time that differs from it,
        // forward or back.
        await(() -> shown() != before);
    }

    PlayItem window(int index) {
        return fragment.getWindowController().getWindows().get(index);
    }

    String text(int window) {
        return window(window).container.getWindowInfoText().getText().toString();
    }

    void awaitState(int window, PlayState state) throws InterruptedException {
        await(() -> window(window).getState() == state);
    }

    /** The channel list that a tap opens (the header button, or a window's "+"), while the page pauses. */
    ActivityController<PlaybackChannelListActivity> openList(View tapped) {
        tapped.performClick();
        // The tap only records the start intent; the list activity is then built from that intent
        // by hand, and the page is paused first, as it would be under a new activity on top.
        Intent intent = shadowOf(root.get()).getNextStartedActivity();
        root.pause();
        return Robolectric.buildActivity(PlaybackChannelListActivity.class, intent).setup();
    }

    ActivityController<PlaybackChannelListActivity> openList() {
        // With no view given, the tap goes to the header button btn_back.
        return openList(fragment.getView().findViewById(R.id.btn_back));
    }

    /** Back on the page after the list closed. */
    void back(ActivityController<PlaybackChannelListActivity> list) {
        assertTrue(list.get().isFinishing());
        // The list is taken down through pause, stop and destroy before the page resumes, in the
        // order a finished activity on top goes.
        list.pause().stop().destroy();
        root.resume();
        idle();
    }

    void tool(ActionType type) {
        // The toolbar's button for the action is clicked, then a frame of idle lets the page
        // respond.
        fragment.getToolbarBinder().toolbar.findActionButton(type).performClick();
        idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
