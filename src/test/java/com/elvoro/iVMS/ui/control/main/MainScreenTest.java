/*
 * Robolectric tests that drive the main screen through a shared test host. Each test starts the
 * app with AppHost.start and reaches the RootActivity with AppHost.toMainScreen. It then idles the
 * main looper so that posted work runs before the assertions. Alarms are injected by adding a
 * RecordFile to the CloudMessageManager singleton, and the screen shows them as a badge and as an
 * unread count in the menu. The exit test checks teardown after the finish by probing the network
 * SDK, the registered receivers and the dialog.
 */
package com.elvoro.iVMS.ui.control.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.cloud.manager.CloudMessageManager;
import com.elvoro.iVMS.cloudmessage.PushTestHost;
import com.elvoro.iVMS.entity.RecordFile;
import com.elvoro.iVMS.ui.component.SlidingPaneLayout;
import com.elvoro.iVMS.ui.control.alarm.AlarmFragment;
import com.elvoro.iVMS.ui.control.config.LocalConfigFragment;
import com.elvoro.iVMS.ui.control.devices.LocalDeviceListFragment;
import com.elvoro.iVMS.ui.control.ezviz.EZVIZFragment;
import com.elvoro.iVMS.ui.control.images.PictureVideoFragment;
import com.elvoro.iVMS.ui.control.liveview.LiveViewFragment;
import com.elvoro.iVMS.ui.control.loading.AppHost;
import com.elvoro.iVMS.ui.control.playback.PlaybackFragment;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/** The main screen: its sections through the menu, and the exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Prefers the fragment tagged "other_fragment" over the live view one, so any attached section
     * other than live view wins; the result is null only if neither tag is found.
     */
    private static Fragment shown(RootActivity main) {
        Fragment other = main.getSupportFragmentManager().findFragmentByTag("other_fragment");
        return other != null ? other : main.getSupportFragmentManager().findFragmentByTag("liveview_fragment");
    }

    /** Lets the menu pane settle, as the frames of a phone would. */
    private static void settle(SlidingPaneLayout pane) {
        // Sixty steps of 16 ms advance about 960 ms of simulated time. Each step idles the looper
        // and then calls computeScroll directly, so the pane's scroll moves along with the clock.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pane.computeScroll();
        }
    }

    @Test
    public void opensOnLiveViewAndTheMenuShowsEachSectionWithTheUnreadAlarms() throws Exception {
        AppHost.start();
        // The alarm is added before the main screen opens, so the badge and the unread count of 1
        // must come from state that exists at startup.
        RecordFile alarm = new RecordFile();
        alarm.setPath(PushTestHost.SHOP_SERIAL);
        alarm.setStartTime(System.currentTimeMillis());
        CloudMessageManager.getInstance().addDevice(alarm);
        RootActivity main = AppHost.toMainScreen();
        AppHost.idle();
        assertTrue(shown(main) instanceof LiveViewFragment);
        assertTrue(shown(main).isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.local_badge).getVisibility());

        SlidingPaneLayout pane = (SlidingPaneLayout) main.findViewById(R.id.slidingpanel);
        ListView menu = (ListView) main.findViewById(R.id.left_menu);
        Class<?>[] sections = {LiveViewFragment.class, PlaybackFragment.class, LocalDeviceListFragment.class,
                AlarmFragment.class, PictureVideoFragment.class, EZVIZFragment.class, LocalConfigFragment.class};
        assertEquals(sections.length, menu.getCount());
        // Walks the sections backwards from the last index to 0, so the final pass returns to live
        // view. Each pass opens the menu with switch_icon, expects it open and enabled, picks item
        // i, then expects the pane closed and sections[i] shown and visible.
        for (int i = sections.length - 1; i >= 0; i--) {
            main.findViewById(R.id.switch_icon).performClick();
            settle(pane);
            assertTrue(pane.isOpen());
            assertTrue(menu.isEnabled());
            // Child 3 is the alarm row, matching AlarmFragment's place in sections. The first
            // child of its message_num view holds the count, which must be "1" for the single
            // alarm added above.
            ViewGroup row = (ViewGroup) menu.getChildAt(3);
            assertEquals("1", ((TextView) ((ViewGroup) row.findViewById(R.id.message_num)).getChildAt(0)).getText());

            shadowOf(menu).performItemClick(i);
            settle(pane);
            assertFalse(pane.isOpen());
            assertEquals(sections[i], shown(main).getClass());
            assertTrue(shown(main).isVisible());
        }
    }

    @Test
    public void aMainScreenThatTheSystemRecreatesNoLongerFollowsTheAlarms() throws Exception {
        AppHost.start();
        RootActivity main = AppHost.toMainScreen();
        // The badge is looked up once on the first instance, so the final check reads that view
        // even after recreate.
        View badge = main.findViewById(R.id.local_badge);
        assertEquals(View.GONE, badge.getVisibility());
        main.recreate();
        AppHost.idle();

        RecordFile alarm = new RecordFile();
        alarm.setPath(PushTestHost.SHOP_SERIAL);
        alarm.setStartTime(System.currentTimeMillis());
        // This alarm arrives only after recreation, and the idle lets any posted update run before
        // the badge is read.
        CloudMessageManager.getInstance().addDevice(alarm);
        AppHost.idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void backAsksToExitAndOkReleasesTheSdksAndEnds() throws Exception {
        AppHost.start();
        final RootActivity main = AppHost.toMainScreen();
        // Back goes straight to onKeyDown, and the newest dialog recorded by ShadowDialog is taken
        // as the exit prompt.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit the app?", shadowOf(ask).getMessage().toString());

        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // waitFor polls rather than asserting once, so the finish and the kill of this process's
        // pid may land after the click returns.
        PushTestHost.waitFor(() -> main.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
        // A login after exit must fail with -1 and last error 3, which the test reads as the SDK
        // having been released.
        assertEquals(-1, HCNetSDK.getInstance().NET_DVR_Login_V30("203.0.113.5", 8800, "guest", "GUEST_PASSWORD",
                new NET_DVR_DEVICEINFO_V30()));
        assertEquals(3, HCNetSDK.getInstance().NET_DVR_GetLastError());
        BroadcastReceiver screen = CustomApplication.getInstance().getReceiverManager().receiver;
        // Compares by identity: the screen receiver held by the receiver manager must be absent
        // from every registered wrapper.
        for (ShadowApplication.Wrapper registered : shadowOf(CustomApplication.getInstance()).getRegisteredReceivers()) {
            assertFalse(registered.broadcastReceiver == screen);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
