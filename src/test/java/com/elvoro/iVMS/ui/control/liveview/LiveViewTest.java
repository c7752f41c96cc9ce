/*
 * Exercises the live view reached from the main screen through LiveViewScreen, which remembers
 * channels by stream type and shows them in windows. The tests cover adding a channel to an empty
 * window via ChannelListActivity and retrying a window that failed without a network. They also
 * cover grid layouts, pages and double taps, selection, sound, dragging to swap or close windows,
 * stopping and playing all, landscape bars, and screen off and on. Player states are awaited
 * through PlayerTestHost.
 */
package com.elvoro.iVMS.ui.control.liveview;

import static com.elvoro.iVMS.ui.control.liveview.LiveViewScreen.idle;
import static com.elvoro.iVMS.ui.control.liveview.LiveViewScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.b.player.PlayerTestHost;
import com.elvoro.iVMS.b.player.ShadowPlayerSurfaceView;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.PageIndicatorsView;
import com.elvoro.iVMS.ui.control.channel.ChannelListActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The live view's windows, from the main screen, against the device SDK and player stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class, shadows = ShadowPlayerSurfaceView.class)
public class LiveViewTest {

    @After
    public void close() throws Exception {
        // Runs after every test, passing or failing, so the screen is closed even when an
        // assertion stops a test early.
        LiveViewScreen.close();
    }

    @Test
    public void rememberedChannelsPlayAndAnEmptyWindowTakesAChannelFromTheList() throws Exception {
        // Two remembered channels fill windows 0 and 1; window 2 stays empty and offers the
        // add-channel icon.
        LiveViewScreen screen = new LiveViewScreen().remember(33, 34).show(2);
        assertTrue(screen.info(0).startsWith("Home-IPCamera 01"));
        assertTrue(screen.info(1).startsWith("Home-IPCamera 02"));

        screen.window(2).container.getAddChannelImageView().performClick();
        // The add icon starts ChannelListActivity for a result; the test builds that activity from
        // the same intent and later hands its result back with receiveResult, as the system would.
        ShadowActivity.IntentForResult request = shadowOf(screen.root).getNextStartedActivityForResult();
        ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class, request.intent).setup().get();
        ExpandableListView channels = list.channelListView;
        channels.expandGroup(0);
        // The flat row of child 2 in group 0 is computed from its packed position, since expanding
        // the group shifts the rows.
        channels.performItemClick(null, channels.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 0);
        shadowOf(screen.root).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The chosen channel plays in window 2 and becomes a third cached channel.
        screen.awaitPlaying(3);
        assertTrue(screen.info(2).startsWith("Home-IPCamera 04"));
        assertEquals(3, MemoryChannelCache.getInstance().getChannelCount());
    }

    @Test
    public void aFailedWindowShowsItsErrorAndRetriesFromItsRefreshIcon() throws Exception {
        LiveViewScreen screen = new LiveViewScreen().remember(33);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept in online before it is removed, so the retry can put it back.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        screen.show(0);
        // Without a network, the window reaches PLAY_FAIL, and its info line adds the message for
        // error 5600 in brackets after the channel name.
        PlayerTestHost.await(() -> screen.window(0).getState() == PlayState.PLAY_FAIL);
        assertEquals("Home-IPCamera 01 [" + ErrorReporter.getInstance().getErrorMessage(5600) + "]", screen.info(0));
        View refresh = screen.window(0).container.getRefreshImageView();
        assertTrue(shown(refresh));

        // With the network back, the refresh icon plays the window again and then hides itself.
        shadowOf(network).setActiveNetworkInfo(online);
        refresh.performClick();
        screen.awaitPlaying(1);
        assertFalse(shown(refresh));
    }

    @Test
    public void layoutsOfOneFourNineAndSixteenWindowsPagesAndDoubleTap() throws Exception {
        LiveViewScreen screen = new LiveViewScreen().remember(33, 34, 36).show(3);
        // one window a page, the third selected: its page shows, with its dot, and it plays alone
        screen.tap(screen.window(2));
        // The 400 ms pause keeps this tap from pairing with a later one; further down, taps 100 ms
        // apart count as one double tap.
        idle(400);
        screen.view(R.id.mode_1).performClick();
        assertEquals(1, screen.grid().getWindowMode());
        // One window a page over three windows gives three pages, and dot index 2 marks the third.
        assertEquals(3, screen.grid().getScreenCount());
        assertTrue(screen.shows(screen.window(2), 1));
        assertEquals(2, ((PageIndicatorsView) screen.view(R.id.indicators)).getSelectIndex());
        screen.awaitPlaying(1);
        assertSame(PlayState.PLAYING, screen.window(2).getState());

        // a swipe to the page before plays its window and stops the third
        screen.touch(android.view.MotionEvent.ACTION_DOWN, screen.window(2), 0, 0);
        // DOWN at x 0, MOVE to 200 and UP at 400 make a rightward swipe, which moves from page 2
        // to page 1.
        screen.touch(android.view.MotionEvent.ACTION_MOVE, screen.window(2), 200, 0);
        screen.touch(android.view.MotionEvent.ACTION_UP, screen.window(2), 400, 0);
        assertEquals(1, screen.grid().getCurrentPage());
        // Only one window plays at a time in this layout: window 1 plays and the playing count is
        // back to 1.
        PlayerTestHost.await(() -> screen.window(1).getState() == PlayState.PLAYING && screen.playing() == 1);

        screen.view(R.id.mode_3).performClick();
        screen.view(R.id.mode_4).performClick();
        // In the four-window layout, all three channels fit one page and play together, and 4 is
        // saved as the stored mode.
        assertEquals(1, screen.grid().getScreenCount());
        screen.awaitPlaying(3);
        assertEquals(4, PreferenceStore.getInstance().getWindowMode());

        // a double tap on a window not selected shows it alone and selected, and the next one the grid again
        screen.tap(screen.window(0));
        idle(100);
        screen.tap(screen.window(0));
        // The double tap switches to one window and saves 1 as the stored mode, and selection
        // moves from window 2 to window 0.
        assertEquals(1, screen.grid().getWindowMode());
        assertEquals(1, PreferenceStore.getInstance().getWindowMode());
        assertTrue(screen.shows(screen.window(0), 1));
        assertTrue(screen.window(0).container.getWindowLayout().isViewSelected());
        assertFalse(screen.window(2).container.getWindowLayout().isViewSelected());
        PlayerTestHost.await(() -> screen.window(0).getState() == PlayState.PLAYING && screen.playing() == 1);
        // A full second after the last tap, the next pair counts as a new double tap, which brings
        // back the four-window grid and stores 4 again.
        idle(1000);
        screen.tap(screen.window(0));
        idle(100);
        screen.tap(screen.window(0));
        assertEquals(4, screen.grid().getWindowMode());
        assertEquals(4, PreferenceStore.getInstance().getWindowMode());
        screen.awaitPlaying(3);
    }

    @Test
    public void aPageIndicatorDeclaredWithItsOwnDotsAndMultiSelectGivesTheDotsToLaterPages() {
        PageIndicatorsView dots = new PageIndicatorsView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.itemDrawable, "@drawable/common_indicator")
                        .addAttribute(R.attr.totalPages, "1").addAttribute(R.attr.isMultiSelect, "true").build());
        // Before any items exist, no dot is selected, so the index is -1.
        assertEquals(-1, dots.getSelectIndex());
        // Three items, though totalPages says 1: each of the three dots still gets the declared
        // drawable as its background.
        dots.setItemCount(3);
        for (int i = 0; i < 3; i++) {
            View dot = dots.getChildAt(i).findViewById(R.id.pagetabitem_container);
            assertEquals(R.drawable.common_indicator, shadowOf(dot.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void aSelectedWindowGetsTheToolbarAndDragsSwapOrCloseWindows() throws Exception {
        LiveViewScreen screen = new LiveViewScreen().remember(33, 34, 36).show(3);
        PlayItem second = screen.window(1);
        screen.tap(second);
        idle(400);
        assertTrue(second.container.getWindowLayout().isViewSelected());
        assertFalse(screen.window(0).container.getWindowLayout().isViewSelected());
        // Sound starts on for the selected window; switching it off sets the second window's
        // stream.visible to false while window 0's stays true, so the toggle acts on the selected
        // window only.
        assertTrue(screen.selected(ActionType.SOUND));
        screen.click(ActionType.SOUND);
        assertFalse(screen.selected(ActionType.SOUND));
        assertFalse(second.stream.visible);
        assertTrue(screen.window(0).stream.visible);

        // dragged onto the next window, the two swap places, also after a new start; a window not
        // selected before becomes the selected one as the drag starts
        PlayItem first = screen.window(0);
        // Dragging window 0 right by its own width drops it on window 1, and the two PlayItem
        // objects trade places.
        screen.drag(first, first.container.getWidth(), 0);
        assertTrue(first.container.getWindowLayout().isViewSelected());
        assertSame(first, screen.window(1));
        assertSame(second, screen.window(0));
        // After DataLayer.start, the cached channels carry the swapped order: stream type 33, once
        // first, has order 1, type 34 has 0, and type 36 keeps 2.
        DataLayer.start();
        ArrayList<MemoryChannel> kept = MemoryChannelCache.getInstance().getChannels();
        for (MemoryChannel channel : kept) {
            assertEquals(channel.getStreamType() == 33 ? 1 : channel.getStreamType() == 34 ? 0 : 2, channel.getOrder());
        }

        // dragged up onto the delete target, the window closes and stays closed
        screen.drag(first, 0, -first.container.getBottom() - first.container.getHeight());
        PlayerTestHost.await(() -> first.getState() == PlayState.IDLE);
        // The closed window goes IDLE and its channel leaves the cache; even after
        // setPlaybackActive(true), only the two other windows play again.
        assertEquals(2, MemoryChannelCache.getInstance().getChannelCount());
        screen.live.setPlaybackActive(true);
        screen.awaitPlaying(2);
        assertSame(PlayState.IDLE, first.getState());
    }

    @Test
    public void stopAllAndPlayAll() throws Exception {
        LiveViewScreen screen = new LiveViewScreen().remember(33, 34).show(2);
        // in landscape, whose bottom bars go with the last window and come back with the first
        screen.landscape();
        View bottomBar = screen.view(R.id.toolbar_bottom);
        View controlBar = screen.view(R.id.control_bar);
        // Stop all leaves no window playing and the controller all idle, with the button selected
        // and both bottom bars hidden.
        screen.click(ActionType.STOP_ALL);
        screen.awaitPlaying(0);
        PlayerTestHost.await(() -> screen.live.playbackController.isAllIdle());
        assertTrue(screen.selected(ActionType.STOP_ALL));
        assertFalse(shown(bottomBar) || shown(controlBar));

        // the tap's touch starts the bars' idle time again
        screen.live.refreshLive();
        // A second click plays both windows again, clears the button's selection and shows both
        // bars once more.
        screen.click(ActionType.STOP_ALL);
        screen.awaitPlaying(2);
        assertFalse(screen.selected(ActionType.STOP_ALL));
        assertTrue(shown(bottomBar) && shown(controlBar));
    }

    @Test
    public void landscapeIsFullScreenWithBarsThatHideAndTheScreenSwitchStopsAndPlays() throws Exception {
        LiveViewScreen screen = new LiveViewScreen().remember(33, 34).show(2);
        screen.landscape();
        // Landscape shows the full-screen bar instead of the top toolbar; the bottom bar starts
        // visible and then hides by itself, which the await below waits for.
        assertTrue(shown(screen.view(R.id.fullscreen_bar)));
        assertFalse(shown(screen.view(R.id.toolbar_top)));
        View bottomBar = screen.view(R.id.toolbar_bottom);
        assertTrue(shown(bottomBar));
        PlayerTestHost.await(() -> !shown(bottomBar));

        // The screen-off broadcast stops every window, and the screen-on broadcast plays both
        // again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        PlayerTestHost.await(() -> screen.live.playbackController.isAllIdle());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        screen.awaitPlaying(2);
    }
}
