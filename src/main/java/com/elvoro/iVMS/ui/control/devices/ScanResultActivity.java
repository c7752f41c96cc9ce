/*
 * Shows the devices found by a scan and lets the user tick the ones to add. On add, ticked items
 * become Camera2 records, are saved through DeviceRepositoryImpl, and each saved device gets a
 * DeviceActivateTask on TaskExecutor. The tasks count pendingCount down under lock, and the last
 * one posts ActivateFinishRunnable through handler, which closes progressDialog and this screen.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.main.BaseActivity;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanResultActivity extends BaseActivity implements
		OnClickListener {
	List scanResults = new ArrayList();
	ScanResultAdapter adapter;
	TextView selectedCountText;
	private LinearLayout addButtonLayout;
	private RelativeLayout emptyView;
	/**
	 * Monitor shared with every DeviceActivateTask; pendingCount is only changed while this lock
	 * is held.
	 */
	String lock = "lock";
	int pendingCount;
	/**
	 * The handler is created along with the activity on the main thread, so runnables posted from
	 * pool threads run on the main thread.
	 */
	Handler handler = new Handler();
	private ImageView captureButton;
	private TextView manualButton;
	Dialog progressDialog;
	private ListView resultList;

	private void launchCaptureActivity() {
		Intent intent = new Intent(this, CaptureActivity.class);
		intent.putExtra("scan_device_qrcode_type", "scan_device_info");
		startActivity(intent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_left_button:
			finish();
			break;
		case R.id.llAdd:
			if (scanResults.size() > 0) {

				ArrayList deviceList = new ArrayList();
				for (Iterator iterator = scanResults.iterator(); iterator
						.hasNext();) {
					ScanResultItem scanResultItem = (ScanResultItem) iterator
							.next();
					if (scanResultItem.isChecked()) {
						Camera2 ds = new Camera2();
						ds.setTitle(scanResultItem.getName());

						// Type 0 stores address and port as ftpPath and port, with state2 1. Type
						// 3 and every other type store address, port and domain name as model,
						// httpPort and serial, with state2 0 for type 3 and 2 otherwise.
						if (scanResultItem.getType() == 0) {
							ds.state2 = 1;

							ds.ftpPath = scanResultItem.getAddress();
							ds.port = scanResultItem.getPort();
						} else if (scanResultItem.getType() == 3) {
							ds.state2 = 0;
							ds.model = scanResultItem.getAddress();
							ds.httpPort = scanResultItem.getPort();
							ds.serial = scanResultItem.getDomainName();
						} else {
							ds.state2 = 2;
							ds.model = scanResultItem.getAddress();
							ds.httpPort = scanResultItem.getPort();
							ds.serial = scanResultItem.getDomainName();
						}
						// Every record carries the serial number as note and the verify code as
						// url, whatever its type.
						ds.setNote(scanResultItem.getSerialNumber());
						ds.setUrl(scanResultItem.getVerifyCode());
						deviceList.add(ds);
					}
				}
				// If the list holds items but none is ticked, only a toast appears and nothing is
				// saved or queued.
				if (deviceList.size() == 0) {
					ToastUtil.makeToastWithText(ScanResultActivity.this,
							getResources().getString(R.string.not_select),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The dialog is opened before saving. ActivateFinishRunnable closes it after the
				// last task, or the else branch below closes it when nothing was saved.
				progressDialog = DialogUtils
						.createLoadingDialog(ScanResultActivity.this);
				ArrayList addedlist = DeviceRepositoryImpl.getInstance()
						.addDevices(deviceList);
				// Fewer saved than selected means the repository refused some. Only the last error
				// is shown, once; for example, 3 selected and 2 saved gives a single toast.
				if (deviceList.size() > addedlist.size()) {
					int code = ErrorReporter.getInstance().getLastError();
					String str = ErrorReporter.getInstance().getErrorMessage(code);
					ToastUtil.makeToastWithText(this, str,
							Toast.LENGTH_SHORT).show();
				}
				// This must be set before any task is queued, because each task decrements it.
				// With 3 saved devices it starts at 3, and the third task to finish posts the
				// close.
				pendingCount = addedlist.size();
				if (pendingCount > 0) {
					for (final Iterator iterator = addedlist.iterator(); iterator
							.hasNext();) {

						Camera2 deviceStatus = (Camera2) iterator
								.next();
						DeviceActivateTask task = new DeviceActivateTask(
								ScanResultActivity.this, deviceStatus);

						// 线程池的方法
						TaskExecutor.getInstance().execute(task);

					}
				} else {
					// With nothing saved, no task exists to close the dialog, so it is dismissed
					// here.
					progressDialog.dismiss();
					ToastUtil.makeToastWithText(this, getResources()
							.getString(R.string.added), Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		// The capture button and the manual link both open the scanner in scan_device_info mode
		// and then close this screen.
		case R.id.ibCapture:
			launchCaptureActivity();
			finish();
			break;
		case R.id.tvManual:
			launchCaptureActivity();
			finish();
			break;
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.scan_result_layout);
		leftButton.setBackgroundResource(R.drawable.iht_back_selector);
		rightButton.setVisibility(View.GONE);
		titleView.setText(R.string.titile_scan);
		addButtonLayout = (LinearLayout) findViewById(R.id.llAdd);
		emptyView = (RelativeLayout) findViewById(R.id.rlEmpty);
		captureButton = (ImageView) findViewById(R.id.ibCapture);
		manualButton = (TextView) findViewById(R.id.tvManual);
		selectedCountText = (TextView) findViewById(R.id.tvSelectedCount);
		resultList = (ListView) findViewById(R.id.lvScanResult);

		Intent intent = this.getIntent();
		// Items are copied one by one into scanResults, the list that the adapter and the item
		// click listener share.
		List scanlist = (List) intent.getSerializableExtra("scanlist");
		for (Iterator iterator = scanlist.iterator(); iterator.hasNext();) {
			ScanResultItem scanResultItem = (ScanResultItem) iterator.next();

			scanResults.add(scanResultItem);
		}
		adapter = new ScanResultAdapter(this, scanResults);
		resultList.setAdapter(adapter);
		if (scanResults.size() == 0) {
			resultList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			resultList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		resultList.setOnItemClickListener(new ScanResultItemClickListener(this));
		manualButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		addButtonLayout.setOnClickListener(this);

	}

}
