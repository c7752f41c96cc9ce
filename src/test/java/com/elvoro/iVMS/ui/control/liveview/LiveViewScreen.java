/*
 * Prepares and drives the live view for tests. The constructor starts PlayerTestHost and logs the
 * recorder in once so its channels are known, and remember writes channel entries into
 * MemoryChannelCache. show builds RootActivity and waits until the given number of windows are
 * playing. The touch helpers convert a window's position into grid coordinates and dispatch
 * MotionEvents to the WindowGroup. window, info and the touch helpers need show to have set root
 * and live, while the static close stops the last shown activity and waits until its players are
 * released.
 */
package com.elvoro.iVMS.ui.control.liveview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elvoro.iVMS.b.player.PlayerTestHost;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.WindowGroup;
import com.elvoro.iVMS.ui.control.devices.DeviceScreens;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper of the live view: the recorder "nvr" of the device SDK stand-in with its channel
 * list, channels remembered in windows as the channel list leaves them, the main screen (which
 * opens on the live view), and taps and drags on its window grid.
 */
public final class LiveViewScreen {
    public final Camera2 nvr;
    public RootActivity root;
    public LiveViewFragment live;
    /**
     * Static so that close, which takes no instance, can reach the activity shown last; show
     * overwrites it and close clears it.
     */
    private static ActivityController<RootActivity> shown;

    /** The recorder stored and logged in once, so its channels are known (IP channels 33-36). */
    public LiveViewScreen() throws Exception {
        PlayerTestHost.start(512);
        nvr = DeviceScreens.nvr();
        // Logging in and straight back out is enough to have the channel list stored, and the
        // login must succeed or the test fails here.
        assertTrue(LocalDeviceBusiness.getInstance().login(nvr));
        LocalDeviceBusiness.getInstance().releaseLogin(nvr);
    }

    /** Remembers the nvr's IP channels (33, 34, ...) in the windows 0, 1, ... */
    public LiveViewScreen remember(int... channels) {
        ArrayList<MemoryChannel> list = new ArrayList<MemoryChannel>();
        for (int i = 0; i < channels.length; i++) {
            list.add(new MemoryChannel(0, nvr.getRecordId(), nvr.getLocation(), 0, channels[i], i));
        }
        // addChannels must return true, otherwise the test fails at once.
        assertTrue(MemoryChannelCache.getInstance().addChannels(list));
        return this;
    }

    /** Starts the app's main screen and waits until that many windows play. */
    public LiveViewScreen show(int playing) throws Exception {
        shown = Robolectric.buildActivity(RootActivity.class).setup();
        root = shown.get();
        // idle(0) runs the tasks already due, so the fragment is attached and can be found by its
        // tag.
        idle(0);
        live = (LiveViewFragment) root.getSupportFragmentManager().findFragmentByTag("liveview_fragment");
        awaitPlaying(playing);
        return this;
    }

    /**
     * Stops the main screen shown last and waits until its players are gone, so that no late start
     * result reaches the next test.
     */
    public static void close() throws Exception {
        if (shown != null) {
            // The controller is fetched before pausing and stopping, because it is still needed
            // afterwards to wait on each window's player.
            LiveViewControl control = ((LiveViewFragment) shown.get().getSupportFragmentManager()
                    .findFragmentByTag("liveview_fragment")).playbackController;
            shown.pause().stop();
            shown = null;
            for (PlayItem window : control.windows) {
                // A window counts as released once PlayManager no longer returns a player for its
                // surface view.
                PlayerTestHost.await(() -> PlayManager.getInstance().getPlayer(window.container.getSurfaceView()) == null);
            }
        }
    }

    public PlayItem window(int index) {
        return live.playbackController.windows.get(index);
    }

    public String info(int index) {
        return window(index).container.getWindowInfoText().getText().toString();
    }

    public void awaitPlaying(int count) throws InterruptedException {
        PlayerTestHost.await(() -> playing() == count);
    }

    public int playing() {
        int count = 0;
        for (PlayItem item : live.playbackController.windows) {
            // Counts only windows whose state is PLAYING; connecting or stopped windows add
            // nothing.
            count += item.getState() == PlayState.PLAYING ? 1 : 0;
        }
        return count;
    }

    /** A tap on the button of the portrait toolbar. */
    public void click(ActionType type) {
        live.viewHolder.getTopToolbar().findActionButton(type).performClick();
    }

    public boolean selected(ActionType type) {
        return live.viewHolder.getTopToolbar().isItemSelected(type);
    }

    public View view(int id) {
        return root.findViewById(id);
    }

    public WindowGroup grid() {
        return live.viewHolder.getWindowGroup();
    }

    /** Whether the window shows on the grid's page, at the size of mode x mode windows a page. */
    public boolean shows(PlayItem window, int mode) {
        // Runs the looper for 20 ms so pending layout settles and positions are current.
        idle(20);
        View box = window.container;
        // The grid scrolls horizontally between pages, so the window's left edge is taken relative
        // to the scroll position.
        int left = box.getLeft() - grid().getScrollX();
        // The window must be visible, fully inside the grid's width, and within 1 px of one
        // mode-th of the grid width; with a 320 px grid and mode 2, that means a width of 159 to
        // 161.
        return shown(box) && left >= 0 && left + box.getWidth() <= grid().getWidth()
                && Math.abs(box.getWidth() - grid().getWidth() / mode) <= 1;
    }

    /** The phone turned to landscape. */
    public void landscape() {
        // Adds the landscape qualifier and delivers the configuration change to the activity by
        // hand, as a rotation would.
        RuntimeEnvironment.setQualifiers("+land");
        root.onConfigurationChanged(root.getResources().getConfiguration());
        idle(10);
    }

    /** Puts a finger on (action) the middle of a window, moved by dx, dy. */
    public void touch(int action, PlayItem window, float dx, float dy) {
        View box = window.container;
        // Computes the window's middle in grid coordinates. For a window at left 320 with width
        // 320, top 0 and height 240, on a grid scrolled by 320, x is 160 plus dx and y is 120 plus
        // dy.
        float x = box.getLeft() - grid().getScrollX() + box.getWidth() / 2f + dx;
        float y = box.getTop() + box.getHeight() / 2f + dy;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Dispatched to the grid rather than the window, so the grid's own touch handling decides
        // what the event means.
        grid().dispatchTouchEvent(event);
        // The event came from the MotionEvent pool, so it is recycled once dispatched.
        event.recycle();
    }

    public void tap(PlayItem window) {
        touch(MotionEvent.ACTION_DOWN, window, 0, 0);
        touch(MotionEvent.ACTION_UP, window, 0, 0);
    }

    /** A long press on a window, the finger moved by dx, dy, and lifted. */
    public void drag(PlayItem window, float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, window, 0, 0);
        // Holding still for 1000 ms of looper time turns the press into a long press before the
        // finger moves.
        idle(1000);
        // The move is split into half and full distance, so the grid sees motion in two steps
        // before the finger is lifted.
        touch(MotionEvent.ACTION_MOVE, window, dx / 2, dy / 2);
        touch(MotionEvent.ACTION_MOVE, window, dx, dy);
        touch(MotionEvent.ACTION_UP, window, dx, dy);
        idle(10);
    }

    /** Runs the main looper for the given time. */
    public static void idle(int millis) {
        // Advances the main looper's clock by millis and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
