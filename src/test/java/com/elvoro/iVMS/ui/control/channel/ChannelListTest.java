/*
 * Exercises ChannelListActivity in its two uses: with a window index it picks one channel and
 * returns it for that window, and with -1 it edits the remembered live channels and favourite
 * groups. Devices are stored and logged in through DeviceScreens and LocalDeviceBusiness before a
 * screen opens, and the tests read the groups the screen builds from them. tapChannel expands a
 * group and clicks a child through its flat position, which is how every selection here is made.
 * DeviceScreens.start makes AsyncTasks run inline, so results are asserted right after idling the
 * main looper.
 */
package com.elvoro.iVMS.ui.control.channel;

import static com.elvoro.iVMS.ui.control.devices.DeviceScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.device.store.GroupStore;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.RecordGroup;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.ui.control.channel.entry.FavoriteGroup;
import com.elvoro.iVMS.ui.control.devices.DeviceScreens;
import com.elvoro.iVMS.ui.control.main.MainController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The channel list: pick a channel for a window, the remembered live channels, favourites, refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class ChannelListTest {
    @Before
    public void start() throws Exception {
        // Reloads the app data and makes AsyncTasks run at once for every screen opened below.
        DeviceScreens.start();
        // the main screen's overlay, which the channel list shows and hides
        MainController.overlayFrame = new FrameLayout(RuntimeEnvironment.getApplication());
    }

    /**
     * The selected_window_index extra picks the mode: a window index selects one channel for that
     * window, -1 opens the multi-select editor.
     */
    private static ChannelListActivity open(int window) {
        return Robolectric.buildActivity(ChannelListActivity.class,
                new Intent().putExtra("selected_window_index", window)).setup().get();
    }

    /**
     * A child row exists only once its group is expanded; the packed child position is turned into
     * the flat row the click expects, so with group 0 first and expanded, child 1 is flat row 2
     * after the header and child 0.
     */
    private static void tapChannel(ChannelListActivity screen, int group, int channel) {
        ExpandableListView list = screen.channelListView;
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, channel)), 0);
    }

    private static Camera2 loggedIn(Camera2 device) {
        // Fails the test at once if the login fails, so no later assert runs against a device that
        // is not logged in.
        assertTrue(LocalDeviceBusiness.getInstance().login(device));
        return device;
    }

    @Test
    public void picksAChannelForAWindowAndChoosesAtMostSixteenRememberedChannels() throws Exception {
        Camera2 nvr = loggedIn(DeviceScreens.nvr());
        ChannelListActivity picker = open(2);
        tapChannel(picker, 0, 1);
        // A pick for a window returns result code 444 with the channel carrying the window index
        // as its order and the device's record id in getEndTime.
        assertEquals(444, shadowOf(picker).getResultCode());
        MemoryChannel picked = shadowOf(picker).getResultIntent().getParcelableExtra("selected_channel");
        // Child 1 of group 0 is compared with index 1 of the recorder's getAlarmEntries; its index
        // must come back as the stream type.
        ChannelStream stream = (ChannelStream) nvr.getAlarmEntries().get(1);
        assertEquals(2, picked.getOrder());
        assertEquals(nvr.getRecordId(), picked.getEndTime());
        assertEquals(stream.index, picked.getStreamType());

        // Four more logged-in devices give the editor at least 17 channels to tap, which the count
        // assertion after the loops requires.
        loggedIn(DeviceScreens.stored("Shop", "203.0.113.5", 8800, "guest", "GUEST_PASSWORD"));
        String[] servers = { "www.ddns-server.example", "www.ddns.example", "ipserver.example" };
        for (int i = 0; i < servers.length; i++) {
            Camera2 byName = new Camera2("Home " + i, "admin", "Nvr2015pass");
            // The third device gets state2 2 and httpPort 7071, the pair LocalDeviceInfoTest
            // expects the add screen to store for IP Server mode; the first two use 0 and 80.
            byName.state2 = i < 2 ? 0 : 2;
            byName.model = servers[i];
            byName.httpPort = i < 2 ? 80 : 7071;
            byName.serial = "homenvr";
            assertTrue(com.elvoro.iVMS.device.impl.DeviceRepositoryImpl.getInstance().addDevice(byName));
            loggedIn(byName);
        }
        ChannelListActivity editor = open(-1);
        int taps = 0;
        // Both loops stop at 17 taps, one past the limit of 16, so the last tap is refused with
        // the channel_max_hint toast and only 16 stay checked.
        for (int group = 0; group < editor.groupList.size() && taps < 17; group++) {
            for (int channel = 0; channel < editor.adapter.getChildrenCount(group) && taps < 17; channel++, taps++) {
                tapChannel(editor, group, channel);
            }
        }
        assertEquals(17, taps);
        assertEquals(16, editor.countChecked());
        assertEquals(editor.getString(R.string.channel_max_hint), ShadowToast.getTextOfLatestToast());
        // Tapping the selected count confirms with result code 222 and writes the 16 checked
        // channels to MemoryChannelCache.
        editor.findViewById(R.id.selected_count).performClick();
        assertEquals(222, shadowOf(editor).getResultCode());
        assertEquals(16, MemoryChannelCache.getInstance().getChannels().size());
    }

    @Test
    public void createsAFavouriteGroupFromTheCheckedChannelsAndDeletesIt() throws Exception {
        loggedIn(DeviceScreens.nvr());
        ChannelListActivity screen = open(-1);
        tapChannel(screen, 0, 0);
        tapChannel(screen, 0, 2);
        // The add button asks for a name; OK stores a RecordGroup of the two checked channels and
        // puts a FavoriteGroup first in groupList.
        screen.findViewById(R.id.add_button).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nameDialog.findViewById(R.id.name)).setText("Doors");
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        RecordGroup stored = (RecordGroup) GroupStore.getInstance().getChannelRecords().get(0);
        assertEquals("Doors", stored.name);
        assertEquals(2, stored.getSegments().size());
        FavoriteGroup favourite = (FavoriteGroup) screen.groupList.get(0);
        assertEquals(2, favourite.getChannelCount());

        ExpandableListView list = screen.channelListView;
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0));
        // The listener is called directly, so the header view is built from the adapter;
        // confirming deletes the stored group and removes it from groupList.
        list.getOnItemLongClickListener().onItemLongClick(list, screen.adapter.getGroupView(0, false, null, list), row, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, GroupStore.getInstance().getChannelRecords().size());
        assertFalse(screen.groupList.contains(favourite));
    }

    @Test
    public void pullingTheListDownLogsTheDevicesInAgainAndRefreshesTheGroups() throws Exception {
        loggedIn(DeviceScreens.nvr());
        DataLayer.start();
        ChannelListActivity screen = open(-1);
        // Groups start collapsed; the refresh expands them, which is how the test tells that it
        // ran.
        assertFalse(((ChannelGroup) screen.groupList.get(0)).expanded);

        ExpandableListView list = screen.channelListView;
        // A down at y 0, moves to 50 and 1000 and an up at 1000 make a 1000-pixel pull at x 10,
        // enough to start the list's refresh.
        int[] ys = { 0, 50, 1000, 1000 };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < ys.length; i++) {
            // The event time is the step index and the down time 0, so all four events belong to
            // one gesture.
            list.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 10, ys[i], 0));
        }
        idle();
        assertTrue(((ChannelGroup) screen.groupList.get(0)).expanded);
    }
}
