/*
 * Plays the host's part in app-start tests: start brings up the servers and a fresh data state,
 * launch and start open activities as the launcher and the system would, and next waits for the
 * activity an app screen asks for and starts it. The running map shares state across these calls,
 * so a singleTask activity that is still alive gets the new intent instead of a second instance.
 * start or restart must come first in each test, since both clear that map; toMainScreen chains
 * launch and next through the start-up screens and, when it appears, the guide.
 */
package com.elvoro.iVMS.ui.control.loading;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.account.state.LoginState;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.cloudmessage.PushTestHost;
import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.ui.control.config.NewFeatureActivity;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import standin.CloudServer;
import standin.PushServers;

/**
 * The host's part of an app start, for the start tests and the start example: the stand-ins up
 * and the app's data as at a fresh install, the home screen's launch of the manifest's launcher
 * activity, and the system's part as the app goes from screen to screen (each activity it asks
 * for started, a singleTask one that runs given the new intent, the GCM service run).
 */
public final class AppHost {
    public static PushServers pushServers;
    /**
     * Keyed by activity class name, so it holds one controller per class; starting a class that is
     * not singleTask replaces its entry.
     */
    private static final Map<String, ActivityController<?>> running = new HashMap<String, ActivityController<?>>();

    public static CloudServer start() throws Exception {
        // Clearing the map keeps activities from an earlier test from being reused;
        // DataLayer.start then loads the app's data again.
        running.clear();
        DataLayer.start();
        // A sign-in left from a former test is undone, so each start begins signed out;
        // pushServers is then set for tests to read.
        if (EzvizAccountManager.getInstance().getState() == LoginState.EZVIZ_LOGIN) {
            EzvizAccountManager.getInstance().logout2(false);
        }
        pushServers = PushServers.start();
        return CloudServer.start();
    }

    /** A new start of the app's process over the same files (the version of this start is stored). */
    public static void restart() throws Exception {
        // Only the map and the data layer are reset and onCreate is run again; servers and stored
        // files stay as they were.
        running.clear();
        DataLayer.start();
        CustomApplication.getInstance().onCreate();
    }

    /** The home screen's launch of the launcher activity; extras as a notification adds them. */
    public static Activity launch(Intent extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager gives the intent the manifest marks as the launcher entry; extras
        // are merged in the way a notification's tap would bring them.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        return start(intent);
    }

    public static Activity start(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        ActivityController<?> controller = running.get(name);
        // A singleTask activity that is already running and not finishing gets the intent through
        // newIntent, as the system would route it; otherwise a new activity is built and set up
        // through resume.
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && controller != null && !controller.get().isFinishing()) {
            controller.newIntent(intent);
        } else {
            controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
            running.put(name, controller);
        }
        return controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app work until the activity asks for another one, and starts that. */
    public static Activity next(Activity from) throws Exception {
        Intent next = null;
        // Polls at most 300 times with 20 ms of real sleep, about 6 s, running the main looper
        // between polls; the call that finds the started intent also takes it off the queue.
        for (int i = 0; i < 300 && (next = shadowOf(from).getNextStartedActivity()) == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertNotNull("no next screen", next);
        // The push service is run before the next screen is started, so work the app queued for it
        // is done by then.
        PushTestHost.runGcmService();
        return start(next);
    }

    /** From the launcher through start-up (and, on a first start, the guide's last page) to the main screen. */
    public static RootActivity toMainScreen() throws Exception {
        Activity screen = next(launch(null));
        if (screen instanceof NewFeatureActivity) {
            ViewPager pager = (ViewPager) screen.findViewById(R.id.main_guide_pager);
            // The guide's last page, index 5, carries the finish button; only the pages the pager
            // has built are searched, and whichever one shows the button is clicked.
            pager.setCurrentItem(5, false);
            idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View finish = pager.getChildAt(i).findViewById(R.id.finish_button);
                if (finish.getVisibility() == View.VISIBLE) {
                    finish.performClick();
                }
            }
            screen = next(screen);
        }
        return (RootActivity) screen;
    }
}
