/*
 * Drives the device-management screen inside an EZVIZFragment's root view: it wires the header
 * buttons and the device list, and fills the list from DeviceManager's channels. Taps route to the
 * account page, the QR scanner, the device info page or the delete prompt. The panel owns the
 * devices list, the adapter wrapping it and a handler, and the item listeners and delete tasks
 * reach these through package-private fields to post results and update rows.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.ui.control.devices.CaptureActivity;

import java.util.ArrayList;

public final class EZVIZDevicePanel implements OnClickListener {

    private EZVIZFragment fragment;

    Context context;
    private View rootView;
    private TextView titleView;
    private Button backButton;
    private Button scanButton;
    private LinearLayout accountLayout;
    private ListView deviceList;
    private RelativeLayout emptyLayout;

    ArrayList devices = new ArrayList();
    DeviceListAdapter adapter;
    /**
     * new Handler() binds to the looper of the thread that builds the panel, so delete results
     * posted here run on that thread.
     */
    Handler handler = new Handler();

    public EZVIZDevicePanel(EZVIZFragment fragment) {
        this.fragment = fragment;
        this.rootView = this.fragment.getRootView();
        this.context = this.fragment.getActivity();

        this.titleView = (TextView) this.rootView.findViewById(R.id.lay_tv_header_center);
        this.titleView.setText(R.string.mcu_device_manager_title_str);
        this.backButton = (Button) this.rootView.findViewById(R.id.lay_btn_header_left);
        this.backButton.setBackgroundResource(R.drawable.sel_device_ezviz_print_bg);
        this.scanButton = (Button) this.rootView.findViewById(R.id.lay_btn_header_right);
        this.accountLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_ezviz_account);
        this.deviceList = (ListView) this.rootView.findViewById(R.id.devicemanager_devicelist);
        this.emptyLayout = (RelativeLayout) this.rootView.findViewById(R.id.devicemanager_empty);
        this.accountLayout.setOnClickListener(this);
        this.scanButton.setOnClickListener(this);
        this.deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
        this.deviceList.setOnItemLongClickListener(new DeviceItemLongClickListener(this));
        ArrayList iList = DeviceManager.getInstance().getChannels();
        // The manager's list replaces the default list only when it is non-null and non-empty;
        // otherwise the panel keeps its own empty list.
        if ((iList != null) && (iList.size() > 0))
            this.devices = iList;

        // The adapter keeps this same list object, so later clear, addAll and remove calls on
        // devices appear after notifyDataSetChanged.
        this.adapter = new DeviceListAdapter(this.context, this.devices);
        this.deviceList.setAdapter(this.adapter);
    }

    public void showDevices() {
        this.scanButton.setVisibility(View.VISIBLE);
        this.scanButton.setOnClickListener(this);
        this.scanButton.setBackgroundResource(R.drawable.sel_device_search_bg);
        // The empty view is made visible on every refresh regardless of the list size;
        // hideEmptyView is the only call here that hides it.
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.devices.clear();
        this.devices.addAll(DeviceManager.getInstance().getChannels());
        this.adapter.notifyDataSetChanged();
    }

    public void hideEmptyView() {
        this.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.ll_ezviz_account:
                this.fragment.openPage(this.context, EZVIZAccountMgrActivity.class);
                break;
            case R.id.lay_btn_header_right:
                Intent intent = new Intent(this.context, CaptureActivity.class);
                // Marks the scan for CaptureActivity as an EZVIZ device QR code.
                intent.putExtra("scan_device_qrcode_type", "EZVIZ");
                this.context.startActivity(intent);
                break;
        }
    }
}
