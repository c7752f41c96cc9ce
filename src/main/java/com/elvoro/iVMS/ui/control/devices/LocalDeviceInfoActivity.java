/*
 * Shows, creates and edits one device, held in the static currentDevice, in a single form. The
 * caller sets that device, and the "device_action_key" extra sets action. refreshViews branches on
 * action: it fills the form from the device, fills defaults for a new device, unlocks the form for
 * editing, or reads the form back, checks it through DeviceRepositoryImpl and copies it into
 * currentDevice before starting DeviceConnectTask. updateConnectModeViews shows the rows for the
 * three connect modes (0 HiDDNS, 1 IP/Domain, 2 IP Server). setEditable, updateActionButton and
 * updateHeader follow viewState, which refreshViews sets, and static helpers let the listener
 * classes reach private views and state.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.hik.mobileutility.MobileUtility;
import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ClearEditText;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.main.BaseActivity;
import com.elvoro.iVMS.ui.control.main.RootActivity;
import com.elvoro.iVMS.ui.control.util.ByteLimitWatcher;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

import java.util.ArrayList;

public class LocalDeviceInfoActivity extends BaseActivity {
    /**
     * Callers assign this before starting the activity. refreshViews, setEditable and
     * updateActionButton dereference it without a null check, so each action branch needs it set,
     * including add (0), which reaches it through setEditable.
     */
    public static Camera2 currentDevice;
    private ImageView modeIcon;
    private ImageView nameIcon;
    private TableRow portRow;
    private TextView portLabel;
    private ClearEditText keyInput;
    private ClearEditText nameInput;
    private ImageView portIcon;
    private TableRow passwordRow;
    private TextView passwordLabel;
    private ImageView editToggleIcon;
    private ClearEditText channelCountInput;
    private TableRow connectModeRow;
    private TextView connectModeLabel;
    private ClearEditText idInput;
    private ClearEditText extraInput;
    private ImageView connectModeIcon;
    private ImageView keyIcon;
    private ImageView idIcon;

    private Button popupCancelButton;

    private TableRow serverRow;
    private TextView serverLabel;
    private ImageView addressIcon;
    private ImageView serverIcon;

    RelativeLayout ipDomainOption;
    RelativeLayout hiddnsOption;
    RelativeLayout ipServerOption;
    LinearLayout connectModeLayout;

    ImageView hiddnsCheck;
    ImageView ipDomainCheck;
    ImageView ipServerCheck;

    Button confirmButton;
    PopupWindow connectModePopup;
    TextView connectModeText;

    private LinearLayout passwordWarningLayout;
    private TextView passwordWarningLabel;
    private TextView passwordWarningText;
    ClearEditText passwordInput;
    ClearEditText portInput;
    ClearEditText addressInput;
    ClearEditText serverInput;
    View overlayView;
    View dividerView;
    /**
     * Used to post ShowPanelTask 200 ms after the connect-mode popup is shown.
     */
    Handler handler = new Handler();

    private OnClickListener clickListener;
    // 0: displaying device info, 1: editing
    int viewState = 0;
    // 0: add new device, 1: view info, 2: edit info, 3: save device
    int action = 1;

    /**
     * Indexed by the connect mode stored in Camera2.state2. The save branch maps the displayed
     * text back to an index by comparing against these entries, so their order must match the mode
     * numbers.
     */
    final String[] connectModeNames = new String[]{"HiDDNS", "IP/Domain", "IP Server"};

    /**
     * Branches on action. The action button is hidden first, and only the view branch (action 1)
     * sets viewState 0, so only that branch can make updateActionButton show it again.
     */
    final void refreshViews() {
        confirmButton.setVisibility(View.GONE);
        switch (this.action) {
            case 1: {
                this.viewState = 0;
                // The fields map as follows: connect mode from state2, address from ftpPath,
                // server from model, the host-name field from serial, ID from note and key from
                // url. The channel count is the size of getAlarmEntries(). state2 must be 0, 1 or
                // 2 because it indexes connectModeNames.
                Camera2 targetDevice = currentDevice;
                String dev_name = targetDevice.getTitle();
                int connect_mode = targetDevice.state2;
                String dev_address = targetDevice.ftpPath;
                String device_server = targetDevice.model;
                String dev_pass = targetDevice.serial;
                int dev_port = targetDevice.port;
                String dev_id = targetDevice.getNote();
                String dev_key = targetDevice.getUrl();
                int channelCount = targetDevice.getAlarmEntries().size();
                this.nameInput.setText(dev_name);
                this.connectModeText.setText(this.connectModeNames[connect_mode]);
                this.addressInput.setText(dev_address);
                this.serverInput.setText(device_server);
                this.passwordInput.setText(dev_pass);
                this.portInput.setText(dev_port + "");
                this.idInput.setText(dev_id);
                this.keyInput.setText(dev_key);
                this.channelCountInput.setText(channelCount + "");
                // Rows are switched before setEditable(false), which then also hides dividerView
                // when the device mode is 0.
                this.updateConnectModeViews(connect_mode);
                this.setEditable(false);
                this.updateActionButton();
                this.connectModeLayout.setClickable(false);
                this.updateHeader();
                break;
            }
            case 0: {
                this.viewState = 1;
                // first free name of the form "Demo NN"
                String defaultName = "";
                // The loop tries device count + 1 names, and the count is re-read on each pass.
                // Example: with devices titled Demo 01 and Demo 03, i=0 builds Demo 01 and finds
                // it taken, then i=1 builds Demo 02 and keeps it. Numbers below 10 get a leading
                // zero. If every candidate is taken, the name stays empty.
                for (int i = 0; i < 1 + DeviceRepositoryImpl.getInstance().getDeviceCount(); i++) {
                    String tmpName = "Demo " + ((i + 1) >= 10 ? String.valueOf(i + 1) : "0" + String.valueOf(i + 1));
                    boolean find = false;
                    for (Object dev : DeviceRepositoryImpl.getInstance().getDevices()) {
                        if (tmpName.equals(((Camera2) dev).getTitle())) {
                            find = true;
                            break;
                        }
                    }
                    if (!find) {
                        defaultName = tmpName;
                        break;
                    }
                }
                this.nameInput.setText(defaultName);
                // The default server only suits HiDDNS and IP/Domain. For IP Server (mode 2) the
                // field starts empty.
                String defaultServerAddress = "www.ddns-server.example";
                // The last registration mode picks both the mode text and the visible rows, so it
                // must be 0..2.
                int lastRegMode = PreferenceStore.getInstance().getLastRegMode();
                if (2 == lastRegMode) {
                    defaultServerAddress = "";
                }
                this.connectModeText.setText(this.connectModeNames[lastRegMode]);
                this.addressInput.setText("");
                this.serverInput.setText(defaultServerAddress);
                this.passwordInput.setText("");
                this.portInput.setText("8000");
                this.idInput.setText("");
                this.keyInput.setText("");
                this.channelCountInput.setText("0");
                this.updateConnectModeViews(lastRegMode);
                this.setEditable(true);
                this.updateActionButton();
                this.connectModeLayout.setClickable(true);
                this.updateHeader();
                break;
            }
            case 2: {
                this.viewState = 1;
                this.setEditable(true);
                this.updateActionButton();
                this.connectModeLayout.setClickable(true);
                this.updateHeader();
                break;
            }
            case 3: {
                // Save branch. The form is read into a temporary Camera2 first, so the repository
                // check runs before currentDevice is touched. currentDevice is overwritten only
                // after canAddDevice accepts the copy.
                this.hideKeyboard(this.rightButton);
                Camera2 tmpDev = new Camera2();
                String dev_name = this.nameInput.getText().toString();
                String dev_connect_mode_text = this.connectModeText.getText().toString();
                // If the mode text matches none of the three names, the mode falls back to 0.
                int dev_connect_mode = 0;
                if (this.connectModeNames[0].equals(dev_connect_mode_text)) {
                    dev_connect_mode = 0;
                } else if (this.connectModeNames[1].equals(dev_connect_mode_text)) {
                    dev_connect_mode = 1;
                } else if (this.connectModeNames[2].equals(dev_connect_mode_text)) {
                    dev_connect_mode = 2;
                }
                String dev_address = this.addressInput.getText().toString();
                String dev_server = this.serverInput.getText().toString();
                String dev_pass = this.passwordInput.getText().toString();
                String dev_port_string = this.portInput.getText().toString();
                // An empty port becomes 0, which the check below rejects. Integer.valueOf throws
                // NumberFormatException on text that is not a number in int range.
                int dev_port = TextUtils.isEmpty(dev_port_string) ? 0 : Integer.valueOf(dev_port_string);
                // The HTTP port is derived from the mode: 7071 for IP Server (2), 80 for the other
                // modes.
                int dev_http_port = 80;
                if (2 == dev_connect_mode) {
                    dev_http_port = 7071;
                }
                String dev_id = this.idInput.getText().toString();
                String dev_key = this.keyInput.getText().toString();
                tmpDev.setTitle(dev_name);
                tmpDev.state2 = dev_connect_mode;
                tmpDev.ftpPath = dev_address;
                tmpDev.model = dev_server;
                tmpDev.serial = dev_pass;
                tmpDev.port = dev_port;
                tmpDev.httpPort = dev_http_port;
                tmpDev.setNote(dev_id);
                tmpDev.setUrl(dev_key);
                tmpDev.state = 0;
                boolean isDeviceActionAdd = false;
                boolean isNameChanged = false;
                // A zero port ends the save with a toast. viewState stays 1 and currentDevice is
                // untouched, so the form remains editable for correction.
                if (tmpDev.port == 0) {
                    DialogUtils.showToast(this, getString(R.string.common_input_device_port));
                    break;
                }
                // A record id of 0 marks a device that is not stored yet, so the save counts as an
                // add. Otherwise the temporary copy takes the existing id before it is checked.
                if (0 == currentDevice.getRecordId()) {
                    isDeviceActionAdd = true;
                } else {
                    tmpDev.setRecordId(currentDevice.getRecordId());
                }
                // On rejection the repository's last error text is shown and nothing is copied
                // into currentDevice.
                if (!DeviceRepositoryImpl.getInstance().canAddDevice(tmpDev)) {
                    DialogUtils.showToast(this, ErrorReporter.getInstance().getLastError());
                } else {
                    // The name comparison must run before the title is overwritten on the next
                    // line, or it would always be false.
                    isNameChanged = !tmpDev.getTitle().equals(currentDevice.getTitle()) ? true : false;
                    currentDevice.setTitle(tmpDev.getTitle());
                    currentDevice.state2 = tmpDev.state2;
                    currentDevice.ftpPath = tmpDev.ftpPath;
                    currentDevice.model = tmpDev.model;
                    currentDevice.serial = tmpDev.serial;
                    currentDevice.port = tmpDev.port;
                    currentDevice.httpPort = tmpDev.httpPort;
                    currentDevice.setNote(tmpDev.getNote());
                    currentDevice.setUrl(tmpDev.getUrl());
                    // The shared currentDevice object itself is stored. The same object then goes
                    // to DeviceConnectTask together with the add flag.
                    DeviceRepositoryImpl.getInstance().addDeviceAndNotify(currentDevice, isNameChanged);
                    new DeviceConnectTask(this, this, currentDevice, isDeviceActionAdd).execute(null, null);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The first switch labels the host-name row for the modes that show it: cloud host name for 0,
     * IP server for 2. Mode 1 hides that row, so its label is left as it was. The second switch
     * shows the address and port rows for mode 1, or the server and host-name rows for modes 0 and
     * 2. Any other value changes nothing.
     */
    private void updateConnectModeViews(int dev_connect_mode) {
        switch (dev_connect_mode) {
            case 0:
            case 2: {
                String tmpLabel = "";
                switch (dev_connect_mode) {
                    case 0:
                        tmpLabel = getString(R.string.cloud_host_name);
                        break;
                    case 2:
                        tmpLabel = getString(R.string.dev_ip_server_abb);
                        break;
                    default:
                        break;
                }
                this.passwordLabel.setText(tmpLabel);
                break;
            }
            default:
                break;
        }
        switch (dev_connect_mode) {
            case 1:
                this.connectModeRow.setVisibility(View.VISIBLE);
                this.addressIcon.setVisibility(View.VISIBLE);
                this.portRow.setVisibility(View.VISIBLE);
                this.portIcon.setVisibility(View.VISIBLE);
                this.dividerView.setVisibility(View.GONE);
                this.serverRow.setVisibility(View.GONE);
                this.serverIcon.setVisibility(View.GONE);
                this.passwordRow.setVisibility(View.GONE);
                this.modeIcon.setVisibility(View.GONE);
                break;
            case 0:
                this.serverRow.setVisibility(View.VISIBLE);
                this.serverIcon.setVisibility(View.VISIBLE);
                this.passwordRow.setVisibility(View.VISIBLE);
                this.modeIcon.setVisibility(View.VISIBLE);
                this.connectModeRow.setVisibility(View.GONE);
                this.addressIcon.setVisibility(View.GONE);
                this.portRow.setVisibility(View.GONE);
                this.portIcon.setVisibility(View.GONE);
                break;
            case 2:
                this.serverRow.setVisibility(View.VISIBLE);
                this.serverIcon.setVisibility(View.VISIBLE);
                this.passwordRow.setVisibility(View.VISIBLE);
                this.modeIcon.setVisibility(View.VISIBLE);
                this.dividerView.setVisibility(View.GONE);
                this.connectModeRow.setVisibility(View.GONE);
                this.addressIcon.setVisibility(View.GONE);
                this.portRow.setVisibility(View.GONE);
                this.portIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard for the window that holds view. It acts only when the input method
     * reports itself active.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Package-level access so the listener classes can return the screen to display mode.
     */
    static void resetViewState(LocalDeviceInfoActivity activity) {
        activity.viewState = 0;
    }

    static void closeSoftInput(LocalDeviceInfoActivity activity, View view) {
        activity.hideKeyboard(view);
    }

    /**
     * Enables or disables every text input except channel count and the stream field, which keep
     * their layout state. In read-only mode the edit icon becomes INVISIBLE, so it keeps its
     * space, and dividerView is hidden for HiDDNS devices.
     */
    private void setEditable(boolean isEditable) {
        this.nameInput.setEnabled(isEditable);
        this.connectModeText.setEnabled(isEditable);
        this.addressInput.setEnabled(isEditable);
        this.serverInput.setEnabled(isEditable);
        this.passwordInput.setEnabled(isEditable);
        this.portInput.setEnabled(isEditable);
        this.idInput.setEnabled(isEditable);
        this.keyInput.setEnabled(isEditable);
        if (isEditable) {
            this.editToggleIcon.setVisibility(View.VISIBLE);
            switch (currentDevice.state2) {
                case 0:
                case 2:
                default:
                    break;
            }
        } else {
            this.editToggleIcon.setVisibility(View.INVISIBLE);
            if (currentDevice.state2 == 0) {
                this.dividerView.setVisibility(View.GONE);
            }
        }
    }

    // true for the factory default account
    static boolean isDefaultAccount(String userName, String password) {
        return "admin".equals(userName) && "12345".equals(password);
    }

    /**
     * The action button shows only in display mode (viewState 0), and its text follows
     * currentDevice.retryCount. Both -1 and 1 show the activating text in white. 0 shows the
     * activate text with a login-failure warning. Any other value leaves the button text and the
     * warning as they were.
     */
    void updateActionButton() {
        if (this.viewState == 0) {
            this.confirmButton.setVisibility(View.VISIBLE);
            switch (currentDevice.retryCount) {
                case -1:
                    this.confirmButton.setText(R.string.activating);
                    this.confirmButton.setTextColor(getResources().getColor(R.color.white));
                    this.passwordWarningLayout.setVisibility(View.GONE);
                    break;
                case 0:
                    this.confirmButton.setText(R.string.common_activate);
                    this.confirmButton.setTextColor(getResources().getColor(R.color.common_btn_content_color));
                    this.passwordWarningLayout.setVisibility(View.VISIBLE);
                    this.passwordWarningLabel.setVisibility(View.VISIBLE);
                    this.passwordWarningLabel.setText(R.string.alert_login_failure);
                    this.passwordWarningText.setVisibility(View.GONE);
                    break;
                case 1:
                    this.confirmButton.setText(R.string.activating);
                    this.confirmButton.setTextColor(getResources().getColor(R.color.white));
                    // For retryCount 1, MobileUtility.checkPasswordLevel scores the device key
                    // (url) for user admin. Levels 0 and 1 each show their own authority warning,
                    // and any other level hides the warning.
                    int privilege = MobileUtility.getInstance().checkPasswordLevel(currentDevice.getUrl(), "admin");
                    if (0 == privilege) {
                        this.passwordWarningLayout.setVisibility(View.VISIBLE);
                        this.passwordWarningLabel.setVisibility(View.VISIBLE);
                        String ipStr = getResources().getString(R.string.common_login) + ":";
                        this.passwordWarningLabel.setText(ipStr);
                        this.passwordWarningText.setVisibility(View.VISIBLE);
                        this.passwordWarningText.setText(R.string.alert_login_insufficient_authority);
                    } else if (1 == privilege) {
                        this.passwordWarningLayout.setVisibility(View.VISIBLE);
                        this.passwordWarningLabel.setVisibility(View.VISIBLE);
                        String ipStr = getResources().getString(R.string.common_login) + ":";
                        this.passwordWarningLabel.setText(ipStr);
                        this.passwordWarningText.setVisibility(View.VISIBLE);
                        this.passwordWarningText.setText(R.string.alert_login_null_authority);
                    } else {
                        this.passwordWarningLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        } else {
            this.confirmButton.setVisibility(View.GONE);
            this.passwordWarningLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears all three check marks, then selects the one for connectMode; a value outside 0..2
     * leaves all three cleared. The popup opens at the bottom of the window that holds
     * connectModeText, and ShowPanelTask is posted 200 ms later on handler.
     */
    static void showConnectModePopup(LocalDeviceInfoActivity activity, int connectMode) {
        activity.hiddnsCheck.setSelected(false);
        activity.ipDomainCheck.setSelected(false);
        activity.ipServerCheck.setSelected(false);
        switch (connectMode) {
            case 0:
                activity.hiddnsCheck.setSelected(true);
                break;
            case 1:
                activity.ipDomainCheck.setSelected(true);
                break;
            case 2:
                activity.ipServerCheck.setSelected(true);
                break;
            default:
                break;
        }
        activity.connectModePopup.showAtLocation(activity.connectModeText, Gravity.BOTTOM, 0, 0);
        activity.handler.postDelayed(new ShowPanelTask(activity), 200L);
    }

    /**
     * The title follows action: the add title for 0, the info title for 1 and for save (3), the
     * edit title for 2. The right button's image follows viewState: the edit image in display mode
     * (0), the save image in edit mode (1).
     */
    private void updateHeader() {
        switch (this.action) {
            case 0:
                this.titleView.setText(R.string.live_title_add_device);
                break;
            case 1:
            case 3:
                this.titleView.setText(R.string.live_title_xml_dev_info);
                break;
            case 2:
                this.titleView.setText(R.string.live_title_edit_dev_info);
                break;
            default:
                break;
        }
        switch (viewState) {
            case 0:
                this.rightButton.setBackgroundResource(R.drawable.add_device_edit_btn_selector);
                break;
            case 1:
                this.rightButton.setBackgroundResource(R.drawable.live_device_save_xml);
                break;
            default:
                break;
        }
    }

    /**
     * connectMode must be 0..2 because it indexes connectModeNames.
     */
    static void setConnectModeText(LocalDeviceInfoActivity activity, int connectMode) {
        activity.connectModeText.setText(activity.connectModeNames[connectMode]);
    }

    static void updateConnectMode(LocalDeviceInfoActivity activity, int connectMode) {
        activity.updateConnectModeViews(connectMode);
    }

    /**
     * Reads the static currentDevice rather than anything from activity. Each entry is cast to
     * ChannelStream, so getAlarmEntries must hold only that type. Every MemoryChannel gets its
     * list position i as the last argument, and RootActivity is then opened with the realplay
     * start type.
     */
    static void startLivePreview(LocalDeviceInfoActivity activity) {
        ArrayList<MemoryChannel> list = new ArrayList<>();
        int i = 0;
        for (Object entry : currentDevice.getAlarmEntries()) {
            BaseEntry channel = (ChannelStream) entry;
            // at most 16 channels are played
            if (i == 16) {
                break;
            }
            list.add(new MemoryChannel(0, channel.id, null, channel.type, channel.index, i));
            i++;
        }
        MemoryChannelCache.getInstance().addChannels(list);
        Intent intent = new Intent();
        intent.setClass(activity, RootActivity.class);
        intent.putExtra("start_play_type", "deviceinfo_start_realplay");
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (data != null) {
                    String dev_id = data.getStringExtra("two_dimension_code_key");
                    if (!TextUtils.isEmpty(dev_id)) {
                        this.passwordInput.setText(dev_id);
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    refreshViews();
                    if (data != null) {
                        int activated_status = data.getIntExtra("activate_status", 0);
                        if (0 == activated_status) {
                            ToastUtil.makeToast(this, R.string.common_activate_success, Toast.LENGTH_SHORT).show();
                        } else {
                            ToastUtil.makeToast(this, R.string.common_reset_password_success, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_device_info_xml);
        Intent theAction = getIntent();
        if (theAction != null) {
            // When the extra is missing, action becomes 0 (add), replacing the field's initial
            // value of 1.
            this.action = theAction.getIntExtra("device_action_key", 0);
        }
        this.leftButton.setBackgroundResource(R.drawable.add_device_back_btn_selector);
        this.leftButton.setFocusable(true);
        this.leftButton.requestFocus();

        this.nameInput = (ClearEditText) findViewById(R.id.device_info_name);
        // The inputs get these byte limits: name 32, address 128, server 128, host-name field 64,
        // ID 32, key 16. The channel count and stream fields get none.
        this.nameInput.addTextChangedListener(new ByteLimitWatcher(32, this.nameInput));
        this.nameIcon = (ImageView) findViewById(R.id.device_xml_name_deco);
        this.connectModeLayout = (LinearLayout) findViewById(R.id.live_connect_method_layout);
        this.connectModeText = (TextView) findViewById(R.id.live_connect_method_text);
        this.connectModeIcon = (ImageView) findViewById(R.id.live_connect_method_icon);
        this.editToggleIcon = (ImageView) findViewById(R.id.live_device_edit_icon);
        this.connectModeRow = (TableRow) findViewById(R.id.device_connect_mode_row);
        this.connectModeLabel = (TextView) findViewById(R.id.device_connect_mode);
        this.addressInput = (ClearEditText) findViewById(R.id.device_address);
        this.addressInput.addTextChangedListener(new ByteLimitWatcher(128, this.addressInput));
        this.addressIcon = (ImageView) findViewById(R.id.device_connect_mode_deco);
        this.serverRow = (TableRow) findViewById(R.id.device_server_row);
        this.serverLabel = (TextView) findViewById(R.id.device_server);
        this.serverInput = (ClearEditText) findViewById(R.id.device_server_input);
        this.serverInput.addTextChangedListener(new ByteLimitWatcher(128, this.serverInput));
        this.serverIcon = (ImageView) findViewById(R.id.device_server_row_deco);
        this.passwordRow = (TableRow) findViewById(R.id.device_password_row);
        this.passwordLabel = (TextView) findViewById(R.id.device_password);
        this.passwordInput = (ClearEditText) findViewById(R.id.device_password_input);
        this.passwordInput.addTextChangedListener(new ByteLimitWatcher(64, this.passwordInput));
        this.dividerView = findViewById(R.id.device_password_layout);
        this.modeIcon = (ImageView) findViewById(R.id.device_password_deco);
        this.portRow = (TableRow) findViewById(R.id.device_port_row);
        this.portLabel = (TextView) findViewById(R.id.device_port);
        this.portInput = (ClearEditText) findViewById(R.id.device_port_edit);
        this.portIcon = (ImageView) findViewById(R.id.device_port_deco);
        this.idInput = (ClearEditText) findViewById(R.id.device_identify_code);
        this.idInput.setText("");
        this.idInput.addTextChangedListener(new ByteLimitWatcher(32, this.idInput));
        this.idIcon = (ImageView) findViewById(R.id.device_identify_code_deco);
        this.keyInput = (ClearEditText) findViewById(R.id.device_verify_code);
        this.keyInput.setText("");
        this.keyInput.addTextChangedListener(new ByteLimitWatcher(16, this.keyInput));
        this.keyIcon = (ImageView) findViewById(R.id.device_verify_code_deco);
        this.channelCountInput = (ClearEditText) findViewById(R.id.device_channel_count_text);
        this.extraInput = (ClearEditText) findViewById(R.id.device_stream_text);
        this.confirmButton = (Button) findViewById(R.id.live_device_info_action_btn);
        this.passwordWarningLayout = (LinearLayout) findViewById(R.id.warning_res_layout);
        this.passwordWarningLabel = (TextView) findViewById(R.id.warning_res_text);
        this.passwordWarningText = (TextView) findViewById(R.id.warning_res_tip_text);
        // A single LocalDeviceInfoClickListener instance handles both header buttons, the mode
        // selector, dividerView and the action button.
        this.clickListener = new LocalDeviceInfoClickListener(this);
        this.leftButton.setOnClickListener(clickListener);
        this.rightButton.setOnClickListener(clickListener);
        this.connectModeLayout.setOnClickListener(clickListener);
        this.dividerView.setOnClickListener(clickListener);
        this.confirmButton.setOnClickListener(clickListener);
        this.portInput.addTextChangedListener(new PortTextWatcher(this));
        View popupContent = LayoutInflater.from(this).inflate(R.layout.live_connect_method_xml, null);
        this.hiddnsOption = (RelativeLayout) popupContent.findViewById(R.id.live_connect_method_option1);
        this.ipDomainOption = (RelativeLayout) popupContent.findViewById(R.id.live_connect_method_option2);
        this.ipServerOption = (RelativeLayout) popupContent.findViewById(R.id.live_connect_method_option3);
        this.hiddnsCheck = (ImageView) popupContent.findViewById(R.id.live_connect_method_icon1);
        this.ipDomainCheck = (ImageView) popupContent.findViewById(R.id.live_connect_method_icon2);
        this.ipServerCheck = (ImageView) popupContent.findViewById(R.id.live_connect_method_icon3);
        this.popupCancelButton = (Button) popupContent.findViewById(R.id.live_connect_method_button_cancel);
        TabClickListener clickTabListener = new TabClickListener(this);
        this.hiddnsOption.setOnClickListener(clickTabListener);
        this.ipDomainOption.setOnClickListener(clickTabListener);
        this.ipServerOption.setOnClickListener(clickTabListener);
        this.popupCancelButton.setOnClickListener(clickTabListener);
        // The popup spans the full screen width, and -2 is WRAP_CONTENT for its height. It is
        // created not focusable.
        this.connectModePopup = new PopupWindow(popupContent, getResources().getDisplayMetrics().widthPixels, -2, false);
        this.connectModePopup.setAnimationStyle(R.style.alertdialog_style);
        // The overlay is added to rootLayout hidden. Its click listener and the popup's dismiss
        // listener are helper classes that each receive this activity.
        this.overlayView = LayoutInflater.from(this).inflate(R.layout.public_overlay_xml, null);
        this.overlayView.setVisibility(View.GONE);
        this.rootLayout.addView(this.overlayView);
        this.overlayView.setOnClickListener(new PopupDismissClickListener(this));
        this.connectModePopup.setOnDismissListener(new PopupHideListener(this));
        // Runs last because every branch uses the views and the popup built above.
        refreshViews();
    }
}
