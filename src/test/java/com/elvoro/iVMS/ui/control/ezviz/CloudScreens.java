/*
 * Shared helpers for the cloud account tests. They reset the account manager and start a
 * CloudServer for each test, create unique accounts on it, and open the main screen on its cloud
 * section. They also run the main looper until a condition holds, and follow one activity to the
 * next, handing results back by hand. Robolectric does not chain activities or wait for threads by
 * itself, so each test calls waitFor or waitForNext before next and returnResult.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import standin.CloudServer;

/**
 * Test helper for the cloud account screens: starts the data layer and the cloud server
 * stand-in logged out, shows the main screen's cloud section, waits for the screens' threads and
 * AsyncTasks, and follows the screens a screen starts.
 */
public final class CloudScreens {
    /**
     * Counts the accounts made in this process, so that each one gets a different phone number and
     * e-mail address.
     */
    private static int accounts;

    /** The cloud server stand-in, with the app logged out and no listener left by an earlier test. */
    public static CloudServer start() throws Exception {
        DataLayer.start();
        // Logs out before the server starts, so that no session from an earlier test reaches the
        // new server.
        stop();
        return CloudServer.start();
    }

    /** Logs out and drops the screens' listeners, so that no test leaves a session behind. */
    public static void stop() {
        ((ArrayList) ReflectionHelpers.getField(EzvizAccountManager.getInstance(), "listeners")).clear();
        EzvizAccountManager.getInstance().logout2(true);
    }

    /** A new account on the server with its own name, phone and e-mail; password "secret1". */
    public static CloudServer.Account account(CloudServer cloud) {
        int n = ++accounts;
        return cloud.addAccount("screen" + n + "u" + System.nanoTime() % 100000, "secret1",
                "1360000" + String.format("%04d", n), "screen" + n + "@mail.example");
    }

    /** The main screen, showing its cloud account section (chosen from its menu). */
    public static EZVIZFragment showFragment() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // Runs the menu switch's posted work so that the fragment exists before it is looked up by
        // tag.
        root.getController().selectMenuItem(BaseFragment.FLAG_G);
        shadowOf(Looper.getMainLooper()).idle();
        return (EZVIZFragment) root.getSupportFragmentManager().findFragmentByTag("other_fragment");
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is checked only after the condition, so a condition that already holds
        // returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round runs the main looper first, so results posted from background threads
            // reach the views before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The short sleep lets the background threads of the screens and the server make
            // progress between rounds.
            Thread.sleep(20);
        }
    }

    /** The screen that the given one started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Runs pending main-looper work first, so a startActivity that is still posted has been
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of a finished screen to the one that started it. */
    public static void returnResult(Activity to, Activity finished) {
        // The finished screen's own intent is used as the request, because that is the intent its
        // starter sent.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Logs in from the login panel and waits for the device list. */
    public static void logIn(View root, String account, String password) throws Exception {
        type(root, R.id.panel_ezvizlogin_username, account);
        type(root, R.id.panel_ezvizlogin_password, password);
        click(root, R.id.btn_ezvizlogin_login);
        // Login counts as done only when the empty device list is shown and the login panel is
        // hidden, so it expects an account with no devices.
        waitFor(() -> shows(root, R.id.devicemanager_empty) && !shows(root, R.id.panel_ezvizlogin_container));
    }

    /** Waits until the screen has started another one. */
    public static void waitForNext(Activity from) throws Exception {
        // Only peeks, so the started activity stays queued for next to take.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /**
     * The decor view, so that findViewById reaches every view of the activity.
     */
    public static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    public static boolean shows(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
