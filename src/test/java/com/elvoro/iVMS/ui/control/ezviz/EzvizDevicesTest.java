/*
 * Drives the cloud device list end to end under Robolectric. Each test seeds a CloudServer account
 * through CloudScreens, opens the fragment and logs in with the password "secret1". It then reads
 * or acts on list rows, dialogs, toasts and started intents. The row helper builds a row view
 * straight from the list adapter, so assertions see what the adapter would show without a layout
 * pass. setUp and tearDown pair CloudScreens.start with CloudScreens.stop around every test. Tests
 * that add a device through the shared DeviceManagerImpl singleton remove it again at the end.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.click;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.logIn;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.next;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.screen;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.shows;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.text;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.type;
import static com.elvoro.iVMS.ui.control.ezviz.CloudScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.account.DeviceManagerImpl;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.ui.control.devices.CaptureActivity;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.CloudServer;

/** The cloud device list: its rows, adding by serial, deleting, device info and its live view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class EzvizDevicesTest {
    /**
     * The server the fragment talks to for the whole test; setUp creates a new one each time.
     */
    private CloudServer cloud;
    /**
     * The account created on that server; its userName is typed at login with the password
     * "secret1" used in every test.
     */
    private CloudServer.Account user;

    @Before
    public void setUp() throws Exception {
        cloud = CloudScreens.start();
        user = CloudScreens.account(cloud);
    }

    @After
    public void tearDown() {
        CloudScreens.stop();
    }

    /**
     * Asks the adapter for a fresh view with no convertView, so the result reflects current
     * adapter data even if the ListView has not laid out its children; position must be below
     * getCount.
     */
    private static View row(View root, int position) {
        ListView list = root.findViewById(R.id.devicemanager_devicelist);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listShowsTheDevicesWithChannelsAndOnlineState() throws Exception {
        // Two serials are seeded before the screen opens. The assertions below show the server
        // returns them in that order: a four-channel online device first, a one-channel offline
        // one second.
        cloud.addDevice(user, "223456789");
        cloud.addDevice(user, "323456789");
        View root = CloudScreens.showFragment().getRootView();
        logIn(root, user.userName, "secret1");
        ListView list = root.findViewById(R.id.devicemanager_devicelist);
        assertEquals(2, list.getAdapter().getCount());
        View nvr = row(root, 0);
        View office = row(root, 1);
        assertEquals("Warehouse NVR", text(nvr, R.id.name));
        assertEquals("Channels: 4", text(nvr, R.id.channeal));
        // The online state is read from the resource id the connect_state background was created
        // from, so a multi-channel online device must use device_online_multi and an offline one
        // device_offline.
        assertEquals(R.drawable.device_online_multi, shadowOf(nvr.findViewById(R.id.connect_state)
                .getBackground()).getCreatedFromResId());
        assertEquals("Office camera", text(office, R.id.name));
        assertEquals("Channels: 1", text(office, R.id.channeal));
        assertEquals(R.drawable.device_offline, shadowOf(office.findViewById(R.id.connect_state)
                .getBackground()).getCreatedFromResId());
        // Removes the device from the shared singleton so later tests in the same process start
        // without it.
        DeviceManagerImpl.getInstance().removeDevice("323456789");
    }

    @Test
    public void addByTypedOrScannedSerialWithTheVerifyCode() throws Exception {
        EZVIZFragment fragment = CloudScreens.showFragment();
        logIn(fragment.getRootView(), user.userName, "secret1");
        // The header's right button starts the scanner rather than the add screen; the intent
        // extra names the QR format the scanner should expect.
        click(fragment.getRootView(), R.id.lay_btn_header_right);
        Intent scan = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("EZVIZ", scan.getStringExtra("scan_device_qrcode_type"));
        // The add screen is built directly, in place of what the scanner would open.
        EZVIZAddDeviceActivity add = Robolectric.buildActivity(EZVIZAddDeviceActivity.class).setup().get();
        View s = screen(add);
        // Eight digits are one short of a serial, so search must refuse with a toast.
        type(s, R.id.ezviz_add_device_serial_input, "12345678");
        click(s, R.id.ezviz_add_device_search_btn);
        assertEquals("A serial number has 9 digits.", ShadowToast.getTextOfLatestToast());

        // Passing the serial as the "EZVIZ" extra mimics a scan result. The screen searches on its
        // own, and the result layout appears once the lookup returns.
        add = Robolectric.buildActivity(EZVIZAddDeviceActivity.class,
                new Intent().putExtra("EZVIZ", "323456789")).setup().get();
        View scanned = screen(add);
        waitFor(() -> shows(scanned, R.id.ezviz_add_device_result_layout));
        assertEquals("Office camera", text(scanned, R.id.ezviz_add_device_name_text));
        click(scanned, R.id.ezviz_add_device_add_btn);
        AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) code.findViewById(R.id.ezviz_details_edit_text)).setText("NPQRST");
        code.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishes only after the add completes, so the toast and the server's device
        // list are checked after that.
        waitFor(add::isFinishing);
        assertEquals("Device added.", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("323456789"), cloud.devicesOf(user.userName));

        // Calling onStart again makes the fragment reload its list, which must now show the added
        // device as its first row.
        fragment.onStart();
        assertEquals("Office camera", text(row(fragment.getRootView(), 0), R.id.name));
        DeviceManagerImpl.getInstance().removeDevice("323456789");
    }

    @Test
    public void deleteAfterLongPressAndConfirm() throws Exception {
        cloud.addDevice(user, "123456789");
        View root = CloudScreens.showFragment().getRootView();
        logIn(root, user.userName, "secret1");
        ListView list = root.findViewById(R.id.devicemanager_devicelist);
        // Invokes the long-click listener directly with the first row, which opens the delete
        // confirmation dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, row(root, 0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion completes asynchronously. Waiting for an empty adapter ensures the server list
        // and the local channel list are both checked after it.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(cloud.devicesOf(user.userName).isEmpty());
        assertTrue(DeviceManager.getInstance().getChannels().isEmpty());
    }

    @Test
    public void deviceInfoOpensTheLiveViewOfItsChannels() throws Exception {
        cloud.addDevice(user, "223456789");
        EZVIZFragment fragment = CloudScreens.showFragment();
        View root = fragment.getRootView();
        logIn(root, user.userName, "secret1");
        ListView list = root.findViewById(R.id.devicemanager_devicelist);
        // A plain item click opens the device info screen, which CloudScreens.next picks up as the
        // next started activity.
        list.performItemClick(row(root, 0), 0, 0);
        EZVIZDeviceInfoActivity info = next(fragment.getActivity(), EZVIZDeviceInfoActivity.class);
        View s = screen(info);
        assertEquals("Warehouse NVR", text(s, R.id.ezviz_device_info_name_text));
        assertEquals("4", text(s, R.id.ezviz_device_info_channel_num_text));

        // Play starts RootActivity with start_play_type "deviceinfo_start_realplay". It first
        // fills MemoryChannelCache with one entry per channel, four here, each named by the device
        // serial, as the check on index 3 shows.
        click(s, R.id.ezviz_details_play_layout);
        Intent live = shadowOf(info).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("deviceinfo_start_realplay", live.getStringExtra("start_play_type"));
        assertEquals(4, MemoryChannelCache.getInstance().getChannels().size());
        assertEquals("223456789", ((MemoryChannel) MemoryChannelCache.getInstance().getChannels().get(3)).getName());
    }
}
