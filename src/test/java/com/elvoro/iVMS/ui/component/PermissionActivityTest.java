/*
 * Drives PermissionActivity's app lock against a password saved in PreferenceStore. Each entry is
 * typed into inputEdit and confirmed with the input dialog's positive button. A wrong entry clears
 * the field and shows err3 in messageDialog, and an empty entry shows err4. The right entry calls
 * onDismiss once and closes the input dialog.
 */
package com.elvoro.iVMS.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class PermissionActivityTest {

    /**
     * Counts onDismiss calls, so the test can tell whether the lock let the user through. It is
     * public static so Robolectric can build it as an activity.
     */
    public static class LockedActivity extends PermissionActivity {
        int dismissed;

        public void onDismiss() {
            dismissed++;
        }
    }

    private static void enter(LockedActivity activity, String password) {
        // The dialog is shown first so that getButton returns a button to click.
        activity.inputDialog.show();
        activity.inputEdit.setText(password);
        activity.inputDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted before the asserts read the
        // dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appLockAcceptsTheStoredPasswordOnly() {
        PreferenceStore.getInstance().savePassword("2580");
        LockedActivity activity = Robolectric.buildActivity(LockedActivity.class).setup().get();

        enter(activity, "1234");
        assertEquals(0, activity.dismissed);
        assertEquals("", activity.inputEdit.getText().toString());
        assertTrue(activity.messageDialog.isShowing());
        assertEquals(activity.getString(com.elvoro.iVMS.R.string.err3),
                shadowOf(activity.messageDialog).getMessage().toString());

        enter(activity, "");
        assertEquals(activity.getString(com.elvoro.iVMS.R.string.err4),
                shadowOf(activity.messageDialog).getMessage().toString());

        enter(activity, "2580");
        assertEquals(1, activity.dismissed);
        assertFalse(activity.inputDialog.isShowing());
    }
}
