/*
 * Tests LocalDeviceInfoActivity, which adds a device for action 0 or shows and edits one for
 * action 1, the device being handed over through the static currentDevice field before the
 * activity is built. Adding offers three connect modes chosen from a popup, checks the form field
 * by field, then logs the device in, so every save is followed by idling the looper. The other
 * tests open live view from the screen and activate an inactive device through
 * ActivateDeviceActivity's result. DataLayer.start is called again at the ends to show changes
 * were stored, not only held in memory.
 */
package com.elvoro.iVMS.ui.control.devices;

import static com.elvoro.iVMS.ui.control.devices.DeviceScreens.idle;
import static com.elvoro.iVMS.ui.control.devices.DeviceScreens.text;
import static com.elvoro.iVMS.ui.control.devices.DeviceScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The device info screen: add in each mode, view and edit, live view, activation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class LocalDeviceInfoTest {
    @Before
    public void start() throws Exception {
        // AsyncTasks run inline, so the login after each save has finished when save returns.
        DeviceScreens.start();
    }

    /** As the device list opens it: a new device for action 0, the chosen one for action 1. */
    static LocalDeviceInfoActivity open(Camera2 device, int action) {
        // Must be set before the activity is built, since setup reads it.
        LocalDeviceInfoActivity.currentDevice = device;
        Intent intent = new Intent().putExtra("device_action_key", action);
        return Robolectric.buildActivity(LocalDeviceInfoActivity.class, intent).setup().get();
    }

    private static void chooseMode(LocalDeviceInfoActivity screen, View option) {
        // Opens the mode chooser and clicks the option; idling lets the choice apply.
        screen.connectModeLayout.performClick();
        option.performClick();
        idle();
    }

    private static void save(LocalDeviceInfoActivity screen) {
        screen.rightButton.performClick();
        idle();
    }

    /**
     * Linear search by title; null when nothing matches, so a failed add shows up as a
     * NullPointerException in the asserts that follow.
     */
    private static Camera2 device(String name) {
        for (Object device : DeviceRepositoryImpl.getInstance().getDevices()) {
            if (name.equals(((Camera2) device).getTitle())) {
                return (Camera2) device;
            }
        }
        return null;
    }

    @Test
    public void addsADeviceByHandInEachModeAfterCheckingTheForm() throws Exception {
        // A new device starts named Demo 01 in HiDDNS mode; that mode takes its extra value in
        // passwordInput beside the user name and password.
        LocalDeviceInfoActivity screen = open(new Camera2(), 0);
        assertEquals("Demo 01", text(screen.findViewById(R.id.device_info_name)));
        assertEquals("HiDDNS", text(screen.connectModeText));
        type(screen.passwordInput, "homenvr");
        type(screen.findViewById(R.id.device_identify_code), "admin");
        type(screen.findViewById(R.id.device_verify_code), "Nvr2015pass");
        save(screen);
        Camera2 hiddns = device("Demo 01");
        // A successful login leaves retryCount at 1 and the screen shows the channel count of
        // getAlarmEntries, which must not be empty.
        assertEquals(1, hiddns.retryCount);
        assertEquals(String.valueOf(hiddns.getAlarmEntries().size()), text(screen.findViewById(R.id.device_channel_count_text)));
        assertTrue(hiddns.getAlarmEntries().size() > 0);

        screen = open(new Camera2(), 0);
        chooseMode(screen, screen.ipDomainOption);
        // IP/Domain mode shows the connect-mode row; saving checks the name first (5108), then the
        // address (5109).
        assertEquals(View.VISIBLE, screen.findViewById(R.id.device_connect_mode_row).getVisibility());
        type(screen.findViewById(R.id.device_info_name), "");
        save(screen);
        assertEquals("Enter the device name. (5108)", ShadowToast.getTextOfLatestToast());
        type(screen.findViewById(R.id.device_info_name), "Shop");
        save(screen);
        assertEquals("Enter the device address. (5109)", ShadowToast.getTextOfLatestToast());
        type(screen.addressInput, "203.0.113.5");
        type(screen.portInput, "8800");
        type(screen.findViewById(R.id.device_identify_code), "guest");
        type(screen.findViewById(R.id.device_verify_code), "guessed");
        save(screen);
        assertEquals("The user name or password is wrong. (1)", ShadowToast.getTextOfLatestToast());
        // A wrong password still stores the device, but it stays unselected.
        assertFalse(device("Shop").isSelected());

        screen = open(new Camera2(), 0);
        chooseMode(screen, screen.ipServerOption);
        // IP Server mode starts with an empty server field; the third add gets the default name
        // Demo 02 and, once logged in, is selected with state2 2 and httpPort 7071.
        assertEquals("", text(screen.serverInput));
        type(screen.serverInput, "ipserver.example");
        type(screen.passwordInput, "homenvr");
        type(screen.findViewById(R.id.device_identify_code), "admin");
        type(screen.findViewById(R.id.device_verify_code), "Nvr2015pass");
        save(screen);
        Camera2 ipServer = device("Demo 02");
        assertEquals(2, ipServer.state2);
        assertEquals(7071, ipServer.httpPort);
        assertTrue(ipServer.isSelected());
        // The reload counts all three adds, including Shop whose login failed.
        DataLayer.start();
        assertEquals(3, DeviceRepositoryImpl.getInstance().getDeviceCount());
    }

    @Test
    public void showsEditsAndSavesADeviceAndWarnsOfItsWeakPassword() throws Exception {
        Camera2 shop = DeviceScreens.stored("Shop", "203.0.113.5", 8800, "guest", "GUEST_PASSWORD");
        assertTrue(LocalDeviceBusiness.getInstance().login(shop));
        LocalDeviceInfoActivity screen = open(shop, 1);
        assertEquals("203.0.113.5", text(screen.addressInput));
        // In view mode the fields are read-only, and a guest login shows the null-authority
        // warning.
        assertFalse(screen.addressInput.isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.warning_res_layout).getVisibility());
        assertEquals(screen.getString(R.string.alert_login_null_authority), text(screen.findViewById(R.id.warning_res_tip_text)));

        // The first save only switches to editing and enables the fields; the second stores the
        // new name and goes back to the info title.
        save(screen);
        assertTrue(screen.addressInput.isEnabled());
        type(screen.findViewById(R.id.device_info_name), "Shop front");
        save(screen);
        assertEquals(screen.getString(R.string.live_title_xml_dev_info), text(screen.findViewById(R.id.top_title_text)));
        DataLayer.start();
        // The reload shows the rename was written, looked up by record id.
        assertEquals("Shop front", DeviceRepositoryImpl.getInstance().findDeviceById(shop.getRecordId()).getTitle());
    }

    @Test
    public void startsLiveViewOfTheDeviceChannelsOnTheMainScreen() throws Exception {
        // The main screen must exist already so the intent started below can reach it through
        // newIntent.
        ActivityController<RootActivity> root = Robolectric.buildActivity(RootActivity.class).setup();
        Camera2 nvr = DeviceScreens.nvr();
        assertTrue(LocalDeviceBusiness.getInstance().login(nvr));
        LocalDeviceInfoActivity screen = open(nvr, 1);
        screen.confirmButton.performClick();

        // Live view takes at most 16 of the device's channels into MemoryChannelCache; 20 entries
        // would give 16.
        assertEquals(Math.min(16, nvr.getAlarmEntries().size()), MemoryChannelCache.getInstance().getChannels().size());
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), main.getComponent().getClassName());
        root.newIntent(main);
        idle();
        assertEquals(BaseFragment.MODE_LIVE, BaseFragment.currentMode);
    }

    @Test
    public void activatesAnInactiveDeviceWithAStrongEnoughPasswordAndAddsIt() throws Exception {
        LocalDeviceInfoActivity screen = open(new Camera2(), 0);
        chooseMode(screen, screen.ipDomainOption);
        // Saving with a user name but no password leaves retryCount 0 and shows a dialog whose OK
        // starts ActivateDeviceActivity for a result.
        type(screen.addressInput, "192.0.2.30");
        type(screen.findViewById(R.id.device_identify_code), "admin");
        save(screen);
        Camera2 camera = device("Demo 01");
        assertEquals(0, camera.retryCount);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivateDeviceActivity activate = Robolectric.buildActivity(ActivateDeviceActivity.class, request).setup().get();

        type(activate.findViewById(R.id.passwordEdit), "12345678");
        type(activate.findViewById(R.id.confirmEdit), "12345678");
        activate.findViewById(R.id.submitButton).performClick();
        // An eight-digit password is refused with the hint shown and the screen left open;
        // Camera2016 rates medium and is accepted.
        assertEquals(View.VISIBLE, activate.findViewById(R.id.hintView).getVisibility());
        assertFalse(activate.isFinishing());

        type(activate.findViewById(R.id.passwordEdit), "Camera2016");
        assertEquals(activate.getString(R.string.password_strength_medium), text(activate.findViewById(R.id.levelText)));
        type(activate.findViewById(R.id.confirmEdit), "Camera2016");
        activate.findViewById(R.id.submitButton).performClick();
        idle();
        assertTrue(activate.isFinishing());
        // Robolectric does not return results by itself, so the activate screen's result is passed
        // to the info screen here, which shows the success toast and sets retryCount to 1.
        shadowOf(screen).receiveResult(request, shadowOf(activate).getResultCode(), shadowOf(activate).getResultIntent());
        assertEquals(screen.getString(R.string.common_activate_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activate).getResultCode());
        assertEquals(1, camera.retryCount);
        DataLayer.start();
        // After the reload the new password is found in the stored device, read through getUrl.
        assertEquals("Camera2016", DeviceRepositoryImpl.getInstance().findDeviceById(camera.getRecordId()).getUrl());
    }
}
