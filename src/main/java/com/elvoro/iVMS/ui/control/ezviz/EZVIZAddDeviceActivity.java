/*
 * Looks up a device by a nine-digit serial number and adds it under a name the user types. The
 * serial comes from the input box or from an "EZVIZ" intent extra, which starts a search at once.
 * searchDevice first checks the devices DeviceManager already holds and shows a match on screen;
 * otherwise it runs DeviceQueryRunnable on a background thread behind a loading dialog.
 * startAddDevice runs AddDeviceRunnable the same way, and getMessageDialog reuses one message
 * dialog across calls.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.elvoro.iVMS.R;
import com.elvoro.iVMS.device.api.ChannelStore;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.ui.component.ClearEditText;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.main.BaseActivity;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

public class EZVIZAddDeviceActivity extends BaseActivity implements
		OnClickListener {

	InputMethodManager inputManager;
	ClearEditText serialInput;
	LinearLayout resultLayout;
	TextView deviceNameText;
	ImageView deviceIcon;
	private Button addButton;
	Button searchButton;

	String serialNumber;
	String deviceName;
	SearchDevice searchResult;
	AlertDialog messageDialog;
	AlertDialog nameDialog;
	EditText nameInput;
	/**
	 * Gates the add button: only when true does it open the name dialog, otherwise a search-failed
	 * toast appears; searchDevice sets it false when the serial matches a device already in the
	 * list.
	 */
	boolean deviceFound = false;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ezviz_add_device_layout);
		inputManager = (InputMethodManager) EZVIZAddDeviceActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		leftButton.setBackgroundResource(R.drawable.main_back_btn);
		rightButton.setVisibility(View.GONE);
		titleView.setText(R.string.ezviz_add_device);

		serialInput = (ClearEditText) findViewById(R.id.ezviz_add_device_serial_input);
		resultLayout = (LinearLayout) findViewById(R.id.ezviz_add_device_result_layout);
		deviceNameText = (TextView) findViewById(R.id.ezviz_add_device_name_text);
		deviceIcon = (ImageView) findViewById(R.id.ezviz_add_device_icon);
		addButton = (Button) findViewById(R.id.ezviz_add_device_add_btn);
		searchButton = (Button) findViewById(R.id.ezviz_add_device_search_btn);

		leftButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		serialInput.addTextChangedListener(new AddDeviceTextWatcher(this));

		// A serial passed in by the caller fills the input and starts a search straight away,
		// before any tap.
		serialNumber = getIntent().getStringExtra("EZVIZ");
		if (serialNumber != null && serialNumber.length() > 0) {
			serialInput.setText(serialNumber);
			searchDevice();
		}

		// Runs after any pre-fill, so a passed serial leaves search enabled while an empty box
		// leaves it disabled.
		searchButton.setEnabled(isInputNotEmpty());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_left_button:
			finish();
			break;
		case R.id.ezviz_add_device_search_btn:
			searchDevice();
			break;
		case R.id.ezviz_add_device_add_btn:
			if (deviceFound) {
				// Clears a name left from an earlier dialog; on the first tap nameInput is still
				// null, so there is nothing to clear.
				if (nameInput != null) {
					nameInput.setText("");
				}
				String title = searchResult.getDisplayName();
				// The dialog is built on the first tap and reused afterwards, so its title is set
				// only when it is built.
				if (nameDialog == null) {
					LayoutInflater factory = getLayoutInflater();
					final LinearLayout textEntryView = (LinearLayout) factory.inflate(
							R.layout.ev_dialog_name_layout, null);
					nameInput = (EditText) textEntryView
							.findViewById(R.id.ezviz_details_edit_text);
					nameDialog = new AlertDialog.Builder(this)
							.setTitle(title)
							.setView(textEntryView)
							.setPositiveButton(R.string.ezviz_alert_confirm,
									new ConfirmClickListener(this))
							.setNegativeButton(R.string.ezviz_alert_cancel,
									new CancelClickListener(this)).create();
				}
				nameDialog.show();
			} else {
				String tmp = getString(R.string.ezviz_search_failed_tips);
				ToastUtil.makeToastWithText(this, tmp, Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * True when the serial box holds at least one non-whitespace character; for example, "   "
	 * gives false.
	 */
	final boolean isInputNotEmpty() {
		return !TextUtils.isEmpty(this.serialInput.getText().toString().trim());
	}

	private void searchDevice() {
		// Accepts exactly nine characters that are all digits: "123456789" passes, while
		// "12345678" or "12345678a" shows the input-error toast.
		serialNumber = serialInput.getText().toString();
		if (serialNumber != null && serialNumber.length() == 9
				&& TextUtils.isDigitsOnly(serialNumber)) {
			ChannelStore devMgr = DeviceManager.getInstance();
			// A device whose location equals the serial is already added; it is shown in the
			// result panel with one icon for a single entry and another icon otherwise, and no
			// background query is made.
			for (Object item : devMgr.getChannels()) {
				Device dev = (Device) item;
				if (serialNumber.equals(dev.getLocation())) {
					// already in the list: show the existing device
					resultLayout.setVisibility(View.VISIBLE);
					if (dev.getEntryCount() == 1) {
						deviceIcon.setImageResource(R.drawable.main_get_ez_device_icon1);
					} else {
						deviceIcon.setImageResource(R.drawable.main_get_ez_device_icon2);
					}
					deviceNameText.setText(dev.getTitle());
					deviceFound = false;
					return;
				}

			}
			// No local match, so the serial is queried on a background thread while a loading
			// dialog is shown.
			new Thread(new DeviceQueryRunnable(this, DialogUtils
					.createLoadingDialog(this))).start();
		} else {
			String tmp = getString(R.string.ezviz_serialnumber_input_error);
			ToastUtil.makeToastWithText(this, tmp, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Keeps one message dialog per activity. The first call builds it with the message and a
	 * confirm button wired to ClearInputClickListener; later calls only replace the message text.
	 */
	static AlertDialog getMessageDialog(EZVIZAddDeviceActivity activity, String message) {
		if (activity.messageDialog == null) {
			activity.messageDialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.ezviz_alert_title)
					.setMessage(message)
					.setPositiveButton(R.string.ezviz_alert_confirm,
							new ClearInputClickListener(activity)).create();
		} else {
			activity.messageDialog.setMessage(message);
		}
		return activity.messageDialog;
	}

	/**
	 * The loading dialog is created on the calling thread before AddDeviceRunnable starts on a new
	 * thread.
	 */
	static void startAddDevice(EZVIZAddDeviceActivity activity) {
		new Thread(new AddDeviceRunnable(activity, DialogUtils
				.createLoadingDialog(activity))).start();
	}
}
