/*
 * Drives the alarm section of RootActivity under Robolectric. Alarm pushes are sent through
 * PushTestHost for one shop camera. In the background, the tests check the notification that is
 * raised. In the foreground, they check the pending count in CloudMessageManager, list order, read
 * colours, the detail dialog, jumps to live view and playback, and deletion. Foreground is faked
 * through the task list that ActivityManager reports, which inForeground sets and the @After step
 * resets. openAlarms must run before title, since it fills the list field that title and the tests
 * read.
 */
package com.elvoro.iVMS.ui.control.alarm;

import static com.elvoro.iVMS.cloudmessage.PushTestHost.SHOP_SERIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.cache2.PlaybackChannelCache;
import com.elvoro.iVMS.cloud.manager.CloudMessageManager;
import com.elvoro.iVMS.cloudmessage.PushTestHost;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.PlaybackMemoryChannel;
import com.elvoro.iVMS.entity.RecordFile;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

/** The alarm messages as they arrive and as the alarm section shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class AlarmScreenTest {
    private final CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
    /**
     * The camera registered with PushTestHost before each test; the detail test reads its channel
     * 1 and its record id.
     */
    private Camera2 shop;
    /**
     * The alarm list of the open RootActivity, set by openAlarms and replaced when the section is
     * opened again.
     */
    private ListView list;

    @Before
    public void start() throws Exception {
        // Starts the push host, then adds the shop camera, whose flags are set to 1 before any
        // push arrives.
        PushTestHost.start();
        shop = PushTestHost.addShopCamera();
        shop.flags = 1;
    }

    @After
    public void backToTheBackground() {
        // Leaves an empty task list, so the next test begins with the app in the background.
        inForeground(false);
    }

    private void inForeground(boolean foreground) {
        // Foreground here means one running task whose top activity is this package's
        // RootActivity; background means an empty task list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), RootActivity.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(
                foreground ? Collections.singletonList(task) : Collections.<ActivityManager.RunningTaskInfo>emptyList());
    }

    /**
     * Sends the alarm type with a payload of the shop serial, the time and two fields of 1;
     * push("vmd", "2024-01-02T03:04:05+08:00") sends SHOP_SERIAL followed by
     * ",2024-01-02T03:04:05+08:00,1,1".
     */
    private static void push(String type, String time) {
        PushTestHost.push(type, SHOP_SERIAL + "," + time + ",1,1");
    }

    @Test
    public void pushInTheBackgroundShowsANotificationThatOpensTheAlarmSection() {
        push("vmd", "2024-01-02T03:04:05+08:00");

        // In the background, the push is not kept as a pending alarm in CloudMessageManager; it
        // raises exactly one notification instead.
        assertEquals(0, CloudMessageManager.getInstance().getDevices().size());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Motion detection", shown.get(0).tickerText.toString());
        // The saved intent of the notification's PendingIntent shows where a tap leads:
        // LoadingActivity, with the cloud-message flag and the device serial and name as extras.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("com.elvoro.iVMS.ui.control.loading.LoadingActivity", tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("IS_FROM_CLOUDMESSAGE", false));
        assertEquals(SHOP_SERIAL, tap.getStringExtra("notification_device_serial"));
        assertEquals("Shop", tap.getStringExtra("notification_device_name"));
    }

    /** Two pushes in the foreground, then the alarm section. */
    private RootActivity openAlarms() throws Exception {
        // Foreground comes first, so both pushes below are kept as pending alarms; the vmd alarm
        // is about two hours older than the videoloss one.
        inForeground(true);
        push("vmd", "2024-01-02T03:04:05+08:00");
        push("videoloss", "2024-01-02T05:00:00+08:00");
        assertEquals(2, CloudMessageManager.getInstance().getDeviceCount());
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // Idling the main looper after selecting FLAG_E lets the section build its views before
        // the list is looked up.
        root.getController().selectMenuItem(BaseFragment.FLAG_E);
        shadowOf(root.getMainLooper()).idle();
        list = (ListView) root.findViewById(R.id.alarm_list_view);
        return root;
    }

    private TextView title(int position) {
        // Robolectric does not lay the list out, so populateItems creates its rows; without it,
        // getChildAt returns null.
        shadowOf(list).populateItems();
        return (TextView) list.getChildAt(position).findViewById(R.id.alarm_title_view);
    }

    /**
     * Clicks the positive button of the latest dialog; the cast fails if that dialog is not an
     * AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listShowsNewestFirstAndATapMarksTheAlarmRead() throws Exception {
        openAlarms();
        // Newest first: videoloss at 05:00 comes before vmd at 03:04, each titled with the camera
        // name and the alarm name in brackets.
        assertEquals("Shop-Camera 01[Video loss]", title(0).getText().toString());
        assertEquals("Shop-Camera 01[Motion detection]", title(1).getText().toString());
        // Unread rows use #CA2C32; after the tap, the row turns #404040 and the pending count
        // drops from 2 to 1.
        assertEquals(Color.parseColor("#CA2C32"), title(0).getCurrentTextColor());

        shadowOf(list).performItemClick(0);
        assertEquals(Color.parseColor("#404040"), title(0).getCurrentTextColor());
        assertEquals(1, CloudMessageManager.getInstance().getDeviceCount());

        // Opening the detail of the second row also marks it read, so no pending alarm is left.
        list.getChildAt(1).findViewById(R.id.alarm_detail_icon).performClick();
        TextView detail = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alarm_detail_title);
        assertEquals("Shop-Camera 01[Motion detection]", detail.getText().toString());
        assertEquals(0, CloudMessageManager.getInstance().getDeviceCount());
    }

    @Test
    public void detailOpensLiveViewOrPlaybackAroundTheAlarm() throws Exception {
        RootActivity root = openAlarms();
        // Channel 1 of the shop camera, whose id the live view opened from the detail is checked
        // against.
        ChannelStream channel = shop.findEntryById(1);
        // Called only to create the rows before row 1 is looked up.
        title(1);
        list.getChildAt(1).findViewById(R.id.alarm_detail_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_detail_local_playback).performClick();
        shadowOf(root.getMainLooper()).idle();
        // Local playback from the detail dialog opens live view: getEndTime of the first cached
        // live channel equals the channel id, and the mode becomes MODE_LIVE.
        MemoryChannel live = (MemoryChannel) MemoryChannelCache.getInstance().getChannels().get(0);
        assertEquals(channel.id, live.getEndTime());
        assertEquals(BaseFragment.MODE_LIVE, BaseFragment.currentMode);

        // the section left for live view no longer follows the alarms; the one opened again does
        ListView left = list;
        // The first section's list is kept in left; after the section is opened anew and an io
        // alarm arrives at 06:00, only the new list grows to three rows, while left stays at two.
        root.getController().selectMenuItem(BaseFragment.FLAG_E);
        shadowOf(root.getMainLooper()).idle();
        list = (ListView) root.findViewById(R.id.alarm_list_view);
        push("io", "2024-01-02T06:00:00+08:00");
        PushTestHost.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(2, left.getAdapter().getCount());
        // With io now newest, item 1 is the videoloss alarm at 05:00; its start time is taken from
        // the manager's list while row 1 of the view is clicked, so both are expected in the same
        // order.
        long alarmTime = ((RecordFile) CloudMessageManager.getInstance().getDevices().get(1)).getStartTime();
        title(1);
        list.getChildAt(1).findViewById(R.id.alarm_detail_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_detail_remote_playback).performClick();
        shadowOf(root.getMainLooper()).idle();
        // The playback cache is read through its channels field by reflection.
        List<?> playback = ReflectionHelpers.getField(PlaybackChannelCache.getInstance(), "channels");
        PlaybackMemoryChannel window = (PlaybackMemoryChannel) playback.get(0);
        assertEquals(shop.getRecordId(), window.getStartTime());
        assertEquals(SHOP_SERIAL, window.getName());
        // Remote playback spans 30 s before to 120 s after the alarm. For an alarm time of
        // 1,000,000 ms, getEndTime holds 970,000 and getSize holds 1,120,000, next to the record
        // id and serial in getStartTime and getName.
        assertEquals(alarmTime - 30000, window.getEndTime());
        assertEquals(alarmTime + 120000, window.getSize());
        assertEquals(BaseFragment.MODE_PLAYBACK, BaseFragment.currentMode);
    }

    @Test
    public void oneAlarmIsDeletedAndAllAreClearedAfterConfirming() throws Exception {
        RootActivity root = openAlarms();
        title(0);
        // The long-click listener is called directly on row 0, the newest alarm, which opens a
        // confirmation dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        confirm();
        // waitFor polls for the new adapter count instead of asserting it at once after the
        // confirmation.
        PushTestHost.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Shop-Camera 01[Motion detection]", title(0).getText().toString());

        // Clear all also asks for confirmation; with nothing left, the empty layout shows and the
        // clear-all button is gone.
        root.findViewById(R.id.alarm_clear_all).performClick();
        confirm();
        PushTestHost.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, CloudMessageManager.getInstance().getDevices().size());
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.alarm_clear_all).getVisibility());
    }
}
