/*
 * Lists the devices held by DeviceRepositoryImpl. It sends the user to LocalDeviceInfoActivity to
 * view or add a device, or to CaptureActivity to scan one. Before opening the info screen it
 * stores the target in LocalDeviceInfoActivity.currentDevice and passes device_action_key 1 for
 * view or 0 for add. onStart reloads the list from the repository each time. The static helpers
 * let the listener classes built in onCreateView change the list and show or hide the add menu.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;
import com.elvoro.iVMS.ui.control.util.IdCallback;

import java.util.ArrayList;
import java.util.List;

public class LocalDeviceListFragment extends BaseFragment {
    /**
     * A raw list shared with deviceAdapter and edited in place, so the adapter must be notified
     * after each change.
     */
    List devices = new ArrayList();
    DeviceListAdapter2 deviceAdapter;
    private ListView deviceListView;
    private ImageView addDeviceIcon;
    private FrameLayout menuLayout;
    LinearLayout menuContainer;
    private ListView optionListView;
    private List menuItems = new ArrayList();
    DeviceListAdapter menuAdapter;
    Dialog progressDialog;
    IdCallback connectListener;

    /**
     * Removes only the first device with a matching record id, then leaves the loop, so iteration
     * does not continue over the changed list. The adapter is notified even when nothing matched.
     */
    static void removeDevice(LocalDeviceListFragment fragment, long deviceId) {
        for (Camera2 device : (List<Camera2>) fragment.devices) {
            if (device.getRecordId() == deviceId) {
                fragment.devices.remove(device);
                break;
            }
        }
        fragment.deviceAdapter.notifyDataSetChanged();
    }

    /**
     * The info screen reads the shared device when it is created, so it must be assigned before
     * startActivity.
     */
    static void showDeviceInfo(LocalDeviceListFragment fragment, Camera2 device) {
        LocalDeviceInfoActivity.currentDevice = device;
        Intent intent = new Intent();
        intent.putExtra("device_action_key", 1);
        intent.setClass(fragment.getActivity(), LocalDeviceInfoActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * Hides the add menu through startLiveTask when it is visible, and shows it otherwise.
     */
    static void toggleMenu(LocalDeviceListFragment fragment) {
        if (fragment.menuContainer.getVisibility() == View.VISIBLE) {
            fragment.startLiveTask();
        } else {
            fragment.menuContainer.setVisibility(View.VISIBLE);
        }
    }

    final void startLiveTask() {
        this.menuContainer.setVisibility(View.GONE);
    }

    /**
     * Seeds state2 with the last registration mode, so setEditable reads the same mode that the
     * add form starts with.
     */
    static void startAddDevice(LocalDeviceListFragment fragment) {
        Camera2 device = new Camera2();
        device.state2 = PreferenceStore.getInstance().getLastRegMode();
        LocalDeviceInfoActivity.currentDevice = device;
        Intent intent = new Intent();
        intent.putExtra("device_action_key", 0);
        intent.setClass(fragment.getActivity(), LocalDeviceInfoActivity.class);
        fragment.startActivity(intent);
    }

    static void startScanDevice(LocalDeviceListFragment fragment) {
        Intent intent = new Intent((RootActivity) fragment.getActivity(), CaptureActivity.class);
        intent.putExtra("scan_device_qrcode_type", "scan_device_info");
        fragment.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String dev_id = data.getStringExtra("two_dimension_code_key");
            TextUtils.isEmpty(dev_id);
        }
    }

    @Override
    public final void refresh() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.connectListener = new DeviceActionCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setOrientation(LinearLayout.VERTICAL);
        super.currentMode = FLAG_D;
        View view = inflater.inflate(R.layout.live_xml, container, false);
        this.menuLayout = (FrameLayout) view.findViewById(R.id.live_bottom_menu0);
        this.addDeviceIcon = (ImageView) view.findViewById(R.id.live_bottom_item0);
        this.deviceListView = (ListView) view.findViewById(R.id.live_device_listview);
        deviceAdapter = new DeviceListAdapter2((RootActivity) this.getActivity(), devices);
        this.deviceListView.setAdapter(deviceAdapter);
        this.menuContainer = (LinearLayout) view.findViewById(R.id.live_menu_option0);

        this.optionListView = (ListView) view.findViewById(R.id.add_device_list);
        // The list is cleared first because onCreateView can run again for the same fragment
        // instance, which would otherwise duplicate the menu entries.
        menuItems.clear();
        String[] strings = getActivity().getResources().getStringArray(R.array.live_option_menu0);
        for (String label : strings) {
            DeviceListItem item = new DeviceListItem(this);
            item.title = label;
            // An item whose label equals the manual-add string gets the manual icon, and every
            // other label gets the scan icon.
            if (item.title.equals(this.getActivity().getResources().getString(R.string.live_menu_manual_add))) {
                item.kind = R.drawable.menu_manual_add;
            } else {
                item.kind = R.drawable.menu_scan_add;
            }
            menuItems.add(item);
        }
        this.menuAdapter = new DeviceListAdapter((RootActivity) this.getActivity(), menuItems);
        this.optionListView.setAdapter(this.menuAdapter);
        addDeviceIcon.setOnClickListener(new AddDeviceClickListener(this));
        this.menuLayout.setOnClickListener(new PanelCloseClickListener(this));
        this.deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
        this.optionListView.setOnItemClickListener(new DeviceMenuItemClickListener(this));
        this.deviceListView.setOnItemLongClickListener(new LocalDeviceLongClickListener(this));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is reloaded on each start, so saves and adds made in LocalDeviceInfoActivity
        // show up when the user returns.
        devices.clear();
        devices.addAll(DeviceRepositoryImpl.getInstance().getDevices());
        deviceAdapter.notifyDataSetChanged();
    }
}
