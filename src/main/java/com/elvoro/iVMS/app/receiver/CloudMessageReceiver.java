/*
 * Handles two broadcasts. A push alarm is parsed into a RecordFile. If the app's package owns the
 * top task, the record goes to CloudMessageManager; otherwise it is shown as a notification. A
 * push-registration error is shown as a toast. Any exception is caught and printed, so a malformed
 * broadcast is dropped.
 */
package com.elvoro.iVMS.app.receiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.NotificationHelper;
import com.elvoro.iVMS.app.startup.AppInfo;
import com.elvoro.iVMS.cloudmessage.CloudMessageParser;
import com.elvoro.iVMS.entity.RecordFile;
import com.elvoro.iVMS.cloud.manager.CloudMessageManager;
import com.elvoro.iVMS.ui.component.ToastUtil;

import java.util.List;

public class CloudMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
//推送服务
			if ("com.elvoro.iVMS.app.receiver.CloudMessageReceiver".equals(action)) {
				// Null means the payload is missing, the alarm type is unknown, or the named
				// device does not have flags 1, so nothing is shown.
				RecordFile record = CloudMessageParser.getInstance().parseMessage(context, intent);
				if (record == null) {
					return;
				}
				// 是否在前台运行
				AppInfo appInfo = CustomApplication.getInstance().getAppManager();
				// Only the single top task is requested. An empty list leaves is false, which
				// routes the alarm to a notification.
				List<RunningTaskInfo> tasks = ((ActivityManager) appInfo.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
				boolean is = false;
				if (tasks.size() > 0) {
					String topPackage = tasks.get(0).topActivity.getPackageName().trim();
					is = appInfo.context.getPackageName().trim().equalsIgnoreCase(topPackage);
				}
				if (is) {// 前台
					CloudMessageManager.getInstance().addDevice(record);
				} else {//后台
					NotificationHelper.getInstance().showNotification(record);
				}
			} else if ("com.elvoro.iVMS.cloudmessage.ERROR_INFO".equals(action)) {
				// CloudMessageParser.buildErrorIntent fills this extra. If the extra is absent,
				// toUpperCase throws and the catch below absorbs it.
				String errorMessage = intent.getStringExtra("get_registerid_error");
				if ("ACCOUNT_MISSING".equals(errorMessage.toUpperCase())) {
					ToastUtil.makeToast(context, R.string.cloud_no_account, Toast.LENGTH_SHORT).show();
				} else {
					ToastUtil.makeToastWithText(context, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
