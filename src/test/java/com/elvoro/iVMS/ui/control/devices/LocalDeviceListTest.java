/*
 * Checks the main screen's local device list through Robolectric: the row each device gets, the
 * add menu, its device limit, and deleting a device. Each test first puts devices and related
 * records into the app's shared stores, then opens the list with showList and drives it through
 * its views. The asserts then read those same stores, the toasts, and the activities the main
 * screen started.
 */
package com.elvoro.iVMS.ui.control.devices;

import static com.elvoro.iVMS.ui.control.devices.DeviceScreens.idle;
import static com.elvoro.iVMS.ui.control.devices.DeviceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.cloud.manager.CloudMessageManager;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.device.store.GroupStore;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.RecordFile;
import com.elvoro.iVMS.entity.RecordGroup;
import com.elvoro.iVMS.entity.RecordSegment;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The local device list of the main screen: rows, the add menu and its limit, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class LocalDeviceListTest {
    /**
     * Main screen created by showList; the tests read from its shadow which activities it started.
     */
    private RootActivity root;

    @Before
    public void start() throws Exception {
        // Runs before each test so that each one starts from the state DeviceScreens prepares; the
        // stores used below are shared getInstance objects.
        DeviceScreens.start();
    }

    /**
     * Creates and shows the main screen, switches it to the device section, and returns the root
     * view of the fragment tagged "other_fragment". Call it only after the devices are stored,
     * because the list is read from the stores when the section is shown.
     */
    private View showList() {
        root = Robolectric.setupActivity(RootActivity.class);
        root.getController().selectMenuItem(BaseFragment.FLAG_D);
        // Runs the posted work of the menu switch so that the fragment exists and has a view
        // before it is looked up.
        idle();
        return root.getSupportFragmentManager().findFragmentByTag("other_fragment").getView();
    }

    /**
     * Returns the resource id the row's icon drawable was created from, so rows are compared with
     * R.drawable ids rather than with bitmaps.
     */
    private static int icon(View row) {
        ImageView icon = (ImageView) row.findViewById(R.id.adapter_device_list_item_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheDevicesWithTheirStateAndOffersManualAddAndScanUpToTheLimit() throws Exception {
        // The logged-in device comes first in the list, and the stored "Shop" device comes second
        // without a login.
        Camera2 nvr = DeviceScreens.nvr();
        assertTrue(LocalDeviceBusiness.getInstance().login(nvr));
        DeviceScreens.stored("Shop", "203.0.113.5", 8800, "guest", "not the password");
        View screen = showList();
        ListView list = (ListView) screen.findViewById(R.id.live_device_listview);
        View home = list.getAdapter().getView(0, null, list);
        assertEquals("Home", text(home.findViewById(R.id.adapter_device_list_item_title)));
        // The info line joins the address, the port and the channel count of the logged-in device.
        assertEquals("IP/Domain: 198.51.100.20:8000, Channels:" + nvr.getAlarmEntries().size(),
                text(home.findViewById(R.id.adapter_device_list_item_info)));
        assertEquals(R.drawable.g3_device_list_icon_multich, icon(home));
        // The device that was stored but never logged in gets the gray single-channel icon.
        assertEquals(R.drawable.g3_device_list_icon_singlech_gray, icon(list.getAdapter().getView(1, null, list)));

        View menu = screen.findViewById(R.id.live_menu_option0);
        ListView options = (ListView) screen.findViewById(R.id.add_device_list);
        // The add button opens the option menu, and choosing an option hides the menu again.
        screen.findViewById(R.id.live_bottom_item0).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        options.performItemClick(null, 0, 0);
        assertEquals(View.GONE, menu.getVisibility());
        Intent add = shadowOf(root).getNextStartedActivity();
        assertEquals(LocalDeviceInfoActivity.class.getName(), add.getComponent().getClassName());
        // Option 0 starts the device info screen with action 0 and a current device whose record
        // id is 0.
        assertEquals(0, add.getIntExtra("device_action_key", -1));
        assertEquals(0, LocalDeviceInfoActivity.currentDevice.getRecordId());
        screen.findViewById(R.id.live_bottom_item0).performClick();
        // The menu is opened again before option 1 because the first choice closed it.
        options.performItemClick(null, 1, 1);
        Intent scan = shadowOf(root).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("scan_device_info", scan.getStringExtra("scan_device_qrcode_type"));

        // Stores devices 2 to 255 so that the list holds 256 devices; each address is unique, for
        // example i = 205 gives 10.0.1.5.
        for (int i = 2; i < 256; i++) {
            DeviceScreens.stored("Device " + i, "10.0." + (i / 200) + "." + (i % 200), 8000, "admin", "x");
        }
        // Once the limit is reached, the add button only shows the limit toast and leaves the menu
        // hidden.
        screen.findViewById(R.id.live_bottom_item0).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(root.getString(R.string.devices_add_limit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesADeviceAfterConfirmingWithItsFavouritesRememberedChannelsAndAlarms() throws Exception {
        Camera2 nvr = DeviceScreens.nvr();
        assertTrue(LocalDeviceBusiness.getInstance().login(nvr));
        // The favourite, the remembered window and the alarm entry all point at the device's first
        // channel or its location, so deleting the device must remove all three.
        ChannelStream channel = (ChannelStream) nvr.getAlarmEntries().get(0);
        RecordGroup favourite = new RecordGroup("Doors");
        favourite.addSegment(new RecordSegment(nvr.getLocation(), 0, nvr.getRecordId(), channel.type, channel.index));
        assertTrue(GroupStore.getInstance().addChannelRecord(favourite));
        ArrayList<MemoryChannel> windows = new ArrayList<MemoryChannel>();
        windows.add(new MemoryChannel(0, nvr.getRecordId(), null, channel.type, channel.index, 0));
        assertTrue(MemoryChannelCache.getInstance().addChannels(windows));
        RecordFile alarm = new RecordFile();
        alarm.setPath(nvr.getLocation());
        assertTrue(CloudMessageManager.getInstance().addDevice(alarm));

        View screen = showList();
        ListView list = (ListView) screen.findViewById(R.id.live_device_listview);
        // The long-click listener is called directly with the first row, because that is how the
        // list asks for a delete confirmation.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the delete run its posted work before the list and the stores are checked.
        idle();

        // After the confirmation, the list is empty and the device, its favourite, its window and
        // its alarm entry are all gone from their stores.
        assertEquals(0, list.getAdapter().getCount());
        assertNull(DeviceRepositoryImpl.getInstance().findDeviceById(nvr.getRecordId()));
        assertEquals(0, GroupStore.getInstance().getChannelRecords().size());
        assertEquals(0, MemoryChannelCache.getInstance().getChannels().size());
        assertEquals(0, CloudMessageManager.getInstance().getDeviceCount());
    }
}
