/*
 * Runs the alarm push flow end to end under Robolectric against the PushServers test servers: GCM
 * registration at start, reading pushed alarms, the alarm switch in the settings list, an
 * unreachable device and deleting a device with push open. Each test starts from
 * PushTestHost.start, which resets the app singletons and the servers. Server state is then read
 * from the servers' maps: portalDevices keyed by the phone's portal user, phones keyed by hardware
 * code, and alarmHosts keyed by device serial. Service work runs synchronously through
 * PushTestHost, and UI tasks are awaited with PushTestHost.waitFor.
 */
package com.elvoro.iVMS.cloudmessage;

import static com.elvoro.iVMS.cloudmessage.PushTestHost.SHOP_SERIAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.app.startup.GcmRegistrationThread;
import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.RecordFile;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.control.alarm.AlarmChannelAdapter;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TimeZone;

import standin.PushServers;

/** The alarm push jobs against the push servers' and the devices' stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class AlarmPushTest {
    private PushServers servers;
    private final CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        servers = PushTestHost.start();
    }

    @Test
    public void startRegistersThePhoneAndAFirstInstallDropsItsOldDevices() {
        // Seeds the portal with a device for this phone, so the test can show that a fresh
        // install's start clears it.
        servers.portalDevices.put(PushTestHost.portalUser(), new LinkedHashSet<String>(Arrays.asList(SHOP_SERIAL)));
        // the start's work on a fresh install (LoadingTask)
        assertTrue(CloudMessageBusiness.getInstance().closeAllMessages());
        // run() is called directly rather than start(), so registration finishes on this thread
        // before the intents it started for the GCM service are delivered.
        new GcmRegistrationThread(app.getNetworkHelper()).run();
        // Delivers the registration intents to GCMIntentService; after this the new id must be
        // both on the phone and at the push server under the hardware code.
        PushTestHost.runGcmService();

        assertTrue(servers.portalDevices.get(PushTestHost.portalUser()).isEmpty());
        String id = GCMRegistrar.getRegistrationId(app);
        assertFalse(id.isEmpty());
        assertEquals(id, servers.phones.get(PreferenceStore.getInstance().getHardwareCode()));
    }

    @Test
    public void pushOfAKnownDeviceIsReadAsItsAlarm() throws Exception {
        Camera2 shop = PushTestHost.addShopCamera();
        shop.flags = 1;
        // flags = 1 is the value the alarm switch test reads back once the switch is on.
        PushTestHost.push("vmd", SHOP_SERIAL + ",2024-01-02T03:04:05+08:00,1,1");
        // The serial here was never added, so this is an alarm from an unknown device.
        PushTestHost.push("io", "NVR08201503150000HOME,2024-01-02T03:04:05Z,1,1");

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Each push broadcasts once, so the known device's broadcast is second to last, behind the
        // one from the "io" push.
        Intent known = sent.get(sent.size() - 2);
        assertEquals("com.elvoro.iVMS.app.receiver.CloudMessageReceiver", known.getAction());
        TimeZone zone = TimeZone.getDefault();
        // The default zone is swapped only around the parse and restored in finally, so a failed
        // assertion cannot leave other tests in the wrong zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
        RecordFile alarm;
        try {
            alarm = CloudMessageParser.parseMessage(app, known);
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("Shop", alarm.getLabel());
        assertEquals(SHOP_SERIAL, alarm.getPath());
        assertEquals(shop.findEntry(1, 1).title, alarm.getUrl());
        assertEquals("Motion detection", alarm.getThumbUrl());
        // 03:04:05 at +08:00 is 20:04:05 the day before here, at +01:00
        assertEquals(alarm.getStartTime() - 7 * 3600 * 1000L, alarm.getEndTime());
        // An alarm whose serial matches no stored device parses to null rather than to a message.
        assertNull(CloudMessageParser.parseMessage(app, sent.get(sent.size() - 1)));

        // in summer time here, at +02:00, 03:04:05 at +08:00 is 21:04:05 the day before
        PushTestHost.push("vmd", SHOP_SERIAL + ",2024-07-02T03:04:05+08:00,1,1");
        sent = shadowOf(app).getBroadcastIntents();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            alarm = CloudMessageParser.parseMessage(app, sent.get(sent.size() - 1));
        } finally {
            TimeZone.setDefault(zone);
        }
        // Berlin's summer offset is +02:00, so the gap from +08:00 is 8 - 2 = 6 hours, against 7
        // at +01:00 in January; this shows the parser applies the offset in force at the alarm's
        // date.
        assertEquals(alarm.getStartTime() - 6 * 3600 * 1000L, alarm.getEndTime());
    }

    /** Taps a device's alarm switch in the alarm settings list and waits for its task. */
    private static ImageView tapSwitch(Activity activity, int position) throws Exception {
        // Builds a fresh adapter over the repository's current devices, so each tap sees the
        // stored state at that moment.
        AlarmChannelAdapter adapter = new AlarmChannelAdapter(activity, DeviceRepositoryImpl.getInstance().getDevices());
        View row = adapter.getView(position, null, new FrameLayout(activity));
        final ImageView icon = (ImageView) row.findViewById(R.id.alarm_setting_right_icon_view);
        // Records the drawable before the click, so the wait can tell when the switch's task has
        // redrawn it.
        final int before = shadowOf(icon.getDrawable()).getCreatedFromResId();
        icon.performClick();
        // && binds tighter than ||: the wait ends when the icon has changed and the main looper is
        // idle, or at once when any toast is shown, which is the failure path.
        PushTestHost.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != before
                && shadowOf(activity.getMainLooper()).isIdle() || ShadowToast.getLatestToast() != null);
        return icon;
    }

    @Test
    public void alarmSwitchTellsTheDeviceThePortalAndThePushServerAndKeepsTheFlag() throws Exception {
        // Registers with GCM first, so the switch finds a registration id it can send to the push
        // server.
        GCMRegistrar.register(app);
        PushTestHost.runGcmService();
        PushTestHost.addShopCamera();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ImageView icon = tapSwitch(activity, 0);
        // Switching on gives three pieces of server state: the device's alarm host, the device on
        // the portal list and the phone registered under its hardware code.
        PushTestHost.waitFor(() -> DeviceRepositoryImpl.getInstance().hasOnlineDevice());
        assertEquals("notify.cloud.example:7200", servers.alarmHosts.get(SHOP_SERIAL));
        assertTrue(servers.portalDevices.get(PushTestHost.portalUser()).contains(SHOP_SERIAL));
        assertEquals(GCMRegistrar.getRegistrationId(app), servers.phones.get(PreferenceStore.getInstance().getHardwareCode()));
        assertEquals(R.drawable.alarm_toggle_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Restarting the data layer drops the in-memory devices, so the flag checked next is the
        // one saved to the database.
        DataLayer.start();
        assertEquals(1, ((Camera2) DeviceRepositoryImpl.getInstance().getDevices().get(0)).flags);

        tapSwitch(activity, 0);
        PushTestHost.waitFor(() -> !DeviceRepositoryImpl.getInstance().hasOnlineDevice());
        // Switching off sets the device's alarm host to ":0", empties the portal list and
        // unregisters the phone entirely.
        assertEquals(":0", servers.alarmHosts.get(SHOP_SERIAL));
        assertTrue(servers.portalDevices.get(PushTestHost.portalUser()).isEmpty());
        assertTrue(servers.phones.isEmpty());
        DataLayer.start();
        assertEquals(0, ((Camera2) DeviceRepositoryImpl.getInstance().getDevices().get(0)).flags);
    }

    @Test
    public void aDeviceThatCannotBeReachedShowsItsError() throws Exception {
        GCMRegistrar.register(app);
        PushTestHost.runGcmService();
        // the recorder by its DDNS name, which leads nowhere from here
        Camera2 nvr = new Camera2("Home", "admin", "Nvr2015pass");
        // An address that does not resolve, so the alarm switch's login to the device fails.
        nvr.ftpPath = "homenvr";
        nvr.port = 8000;
        assertTrue(DeviceRepositoryImpl.getInstance().addDevice(nvr));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ImageView icon = tapSwitch(activity, 0);
        PushTestHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast text must be ErrorReporter's message for error 7, and the icon, the flag and
        // the portal must all stay as they were before the tap.
        assertEquals(ErrorReporter.getInstance().getErrorMessage(7), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.alarm_toggle_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(0, nvr.flags);
        // The whole portal map is empty, not just this user's set, so nothing was sent to the
        // portal at all.
        assertTrue(servers.portalDevices.isEmpty());
    }

    @Test
    public void deletingADeviceWithPushOnUnregistersItFirst() {
        GCMRegistrar.register(app);
        PushTestHost.runGcmService();
        Camera2 shop = PushTestHost.addShopCamera();
        // Opens push for the shop camera through the business layer, as the switch would, before
        // the device is handed to LocalDeviceBusiness.
        assertTrue(CloudMessageBusiness.getInstance().openDeviceMessage(shop));

        // After addDeviceToRepository the portal no longer lists the device and the repository
        // holds no device.
        assertTrue(LocalDeviceBusiness.getInstance().addDeviceToRepository(shop));
        assertTrue(servers.portalDevices.get(PushTestHost.portalUser()).isEmpty());
        assertEquals(0, DeviceRepositoryImpl.getInstance().getDeviceCount());
    }
}
