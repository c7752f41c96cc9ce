/*
 * Tests the app's start from the launcher with AppHost: each test brings up the servers and a
 * fresh data state in @Before, sets what it needs in the preference store or on the cloud server,
 * then follows the chain of started activities with next. The checks cover the start-up work on a
 * first start, sign-in with a saved account, the app lock that holds up start-up, and a
 * notification tap that brings the running main screen back to its alarm section.
 */
package com.elvoro.iVMS.ui.control.loading;

import static com.elvoro.iVMS.cloudmessage.PushTestHost.SHOP_SERIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.account.state.LoginState;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.cloud.manager.CloudMessageManager;
import com.elvoro.iVMS.cloudmessage.PushTestHost;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.ui.control.config.NewFeatureActivity;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.CloudServer;

/** The app's start from the launcher: start-up work, guide, app lock, cloud sign-in, a notification's tap. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private CloudServer cloud;

    @Before
    public void standInsUp() throws Exception {
        // The returned cloud server is kept so tests can add accounts to it.
        cloud = AppHost.start();
    }

    @Test
    public void firstStartDoesTheStartUpWorkThenShowsTheGuideBeforeTheMainScreen() throws Exception {
        Activity splash = AppHost.launch(null);
        assertTrue(splash instanceof LoadingActivity);

        Activity guide = AppHost.next(splash);
        assertTrue(guide instanceof NewFeatureActivity);
        // The guide knows it came from start-up through this extra, and the splash finishes once
        // it starts the guide.
        assertTrue(guide.getIntent().getBooleanExtra("IS_FROM_LOADING_ACTIVITY", false));
        assertTrue(splash.isFinishing());
        // The first start adds a demo device; its entries arrive on another thread, so the test
        // polls until there are five, and one phone is then registered with the push servers.
        final Camera2 demo = (Camera2) DeviceRepositoryImpl.getInstance().getDevices().get(0);
        assertEquals("Hangzhou, China", demo.getTitle());
        PushTestHost.waitFor(() -> demo.getEntries().size() == 5);
        assertEquals(1, AppHost.pushServers.phones.size());
    }

    @Test
    public void laterStartSignsInToTheSavedCloudAccountOnTheWayToTheMainScreen() throws Exception {
        // The name's suffix is the time modulo 100000, 0 to 99999, which keeps it apart from
        // accounts added by earlier runs; the phone takes up to eight digits the same way.
        String name = "starter" + System.nanoTime() % 100000;
        cloud.addAccount(name, "secret1", "139" + System.nanoTime() % 100000000, name + "@mail.example");
        PreferenceStore.getInstance().saveSp7Account(name, "secret1");
        PreferenceStore.getInstance().setSp7AutoLogin(true);
        // The saved account and auto-login flag are read on the app's start, so the process is
        // restarted after writing them.
        AppHost.restart();

        assertTrue(AppHost.next(AppHost.launch(null)) instanceof RootActivity);
        assertEquals(LoginState.EZVIZ_LOGIN, EzvizAccountManager.getInstance().getState());
    }

    @Test
    public void withAnAppLockStartUpWaitsForTheRightPassword() throws Exception {
        PreferenceStore.getInstance().savePassword("2580");
        Activity splash = AppHost.launch(null);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        EditText password = (EditText) prompt.findViewById(R.id.login_password);

        // A wrong password neither starts the load work nor asks for a next screen.
        password.setText("1234");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertFalse(CustomApplication.getInstance().getAppManager().loadStarted);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The prompt is shown again before the right password, since the first click closed it;
        // the right one lets start-up go on to the guide.
        prompt.show();
        password.setText("2580");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.next(splash) instanceof NewFeatureActivity);
    }

    @Test
    public void aTapOnAnAlarmNotificationOpensTheAlarmSection() throws Exception {
        PushTestHost.addShopCamera().flags = 1;
        RootActivity main = AppHost.toMainScreen();
        // The pushed alarm is for the shop camera added above and posts a notification; its
        // content intent is read back from the notification manager's shadow.
        PushTestHost.push("vmd", SHOP_SERIAL + ",2024-01-02T03:04:05+08:00,1,1");
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification alarm = shadowOf(notifications).getAllNotifications().get(0);

        Activity splash = AppHost.start(shadowOf(alarm.contentIntent).getSavedIntent());
        // Starting the notification's intent passes through the splash and brings back the same
        // main screen, which is singleTask and still running, rather than building a new one.
        assertSame(main, AppHost.next(splash));
        AppHost.idle();
        // After the main screen handles the new intent, it shows the alarm section, with one
        // device and one alarm in its list.
        assertEquals(BaseFragment.FLAG_E, BaseFragment.currentMode);
        assertEquals(1, CloudMessageManager.getInstance().getDeviceCount());
        assertEquals(1, ((ListView) main.findViewById(R.id.alarm_list_view)).getAdapter().getCount());
    }
}
