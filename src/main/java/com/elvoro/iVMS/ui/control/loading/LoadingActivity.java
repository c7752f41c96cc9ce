/*
 * Startup screen that decides whether to begin background loading or hand off at once. On a
 * cloud-message launch it copies the notification extras into a RecordFile and passes it to
 * CloudMessageManager, but only when the serial matches a stored device. If loading has not
 * started, it either shows the inherited input dialog (a password is stored) or runs LoadingTask
 * right away. The app-wide loadStarted flag is set, so a later launch while loading runs doesn't
 * start a second task. LoadingTask calls openRootActivity when it is done.
 */
package com.elvoro.iVMS.ui.control.loading;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.cloud.manager.CloudMessageManager;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.RecordFile;
import com.elvoro.iVMS.ui.component.PermissionActivity;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class LoadingActivity extends PermissionActivity {

    /**
     * LoadingTask reads this when it opens RootActivity, so the cloud-message origin is passed on.
     */
    boolean isFromCloudMessage = false;

	/**
	 * Finishing here keeps the loading screen out of the back stack below RootActivity.
	 */
	final void openRootActivity(boolean isFromCloudMessage) {
		final Intent intent = new Intent();
		intent.setClass(this, RootActivity.class);
		if (isFromCloudMessage) {
			intent.putExtra("IS_FROM_CLOUDMESSAGE", true);
		}
		startActivity(intent);
		finish();
	}

	@Override
    public final void onDismiss() {
		// Loading that waited for the dialog starts here when the dialog closes.
		new LoadingTask(this, (byte) 0).execute(null, null, null);
		CustomApplication.getInstance().getAppManager().loadStarted = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);

		Intent intent = getIntent();
		// A null intent counts as an ordinary launch.
		isFromCloudMessage = (intent == null ? false : intent.getBooleanExtra("IS_FROM_CLOUDMESSAGE", false));

		if (isFromCloudMessage) {
			Bundle bundle = getIntent().getExtras();
			String deviceLocation = bundle.getString("notification_device_serial");
			String deviceName = bundle.getString("notification_device_name");
			int channelNumber = bundle.getInt("notification_channel_number");
			String channelName = bundle.getString("notification_channel_name");
			String messageType = bundle.getString("notification_message_type");
			int messageTypeIndex = bundle.getInt("notification_message_type_index");
			long appTime = bundle.getLong("notification_message_app_time");
			long deviceTime = bundle.getLong("notification_message_device_time");
			String version = bundle.getString("notification_version");

			// RecordFile fields carry the message: path holds the serial, label the device name,
			// type the channel number, url the channel name, thumbUrl the message type, duration
			// its index, endTime the app time, startTime the device time and fileName the version.
			RecordFile file = new RecordFile();
			file.setPath(deviceLocation);
			file.setLabel(deviceName);
			file.setType(channelNumber);
			file.setUrl(channelName);
			file.setThumbUrl(messageType);
			file.setDuration(messageTypeIndex);
			file.setEndTime(appTime);
			file.setStartTime(deviceTime);
			file.setFileName(version);

			ArrayList<Camera2> list = DeviceRepositoryImpl.getInstance().getDevices();
			Iterator<Camera2> iter = list.iterator();
			while (iter.hasNext()) {
				Camera2 device = iter.next();
				// The first device whose location equals the serial queues the message and stops
				// the search; with no match, nothing is queued.
				if (file.getPath().equals(device.getLocation())) {
					CloudMessageManager.getInstance().addDevice(file);
					break;
				}
			}
		}

		if (!CustomApplication.getInstance().getAppManager().loadStarted) {
			CustomApplication.getInstance().getAppManager();
            // A non-empty stored password means the dialog comes first, and loading waits for
            // onDismiss.
            boolean hasAccount = !TextUtils.isEmpty(PreferenceStore.getInstance().getPassword());
			if (hasAccount) {
				inputDialog.show();
			} else {
                new LoadingTask(this, (byte) 0).execute(null, null, null);
                CustomApplication.getInstance().getAppManager().loadStarted = true;
            }
		} else {
			if (isFromCloudMessage) {
				openRootActivity(isFromCloudMessage);
			} else {
			    try {
			        // The exception is thrown and caught at once only to log a stack trace. A
			        // second launch while loading is already under way just closes this screen.
			        throw new Exception("ERROR: LOADING FROM OTHER APPLICATION OR HOME SHELL!");
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK; consuming it keeps the user on the loading screen until
		// loading ends.
		if (4 == keyCode) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
