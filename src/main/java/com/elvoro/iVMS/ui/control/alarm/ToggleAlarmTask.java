/*
 * Sends the open or close device-message request for one channel off the UI thread: open when
 * flags is 0, close otherwise. onPreExecute creates a loading dialog. doInBackground returns a
 * Boolean and saves the last error code on failure. onPostExecute dismisses the dialog and, on
 * failure, restores the icon for the channel's flags and shows the error message in a toast.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.cloudmessage.CloudMessageBusiness;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.util.DialogUtils;

final class ToggleAlarmTask extends AsyncTask {

	final AlarmToggleClickListener parent;
	private final Camera2 channel;
	private final ImageView iconView;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask orders the two calls, so the
	 * value written is the one read.
	 */
	int errorCode;
	Dialog progressDialog;

	ToggleAlarmTask(AlarmToggleClickListener parent, Camera2 channel, ImageView iconView) {
		this.errorCode = 0;
		this.parent = parent;
		this.channel = channel;
		this.iconView = iconView;
	}

	protected final Object doInBackground(Object[] objects) {
		if (channel.flags == 0) {
			if (!CloudMessageBusiness.getInstance().openDeviceMessage(channel)) {
				errorCode = ErrorReporter.getInstance().getLastError();
				return Boolean.valueOf(false);
			}
		} else {
			if (!CloudMessageBusiness.getInstance().closeDeviceMessage(channel)) {
				errorCode = ErrorReporter.getInstance().getLastError();
				return Boolean.valueOf(false);
			}
		}
		return Boolean.valueOf(true);
	}
	
	@Override
	protected final void onPostExecute(Object obj) {
		Boolean b = (Boolean)obj;
		progressDialog.dismiss();
		if (!b.booleanValue()) {
			String msg = ErrorReporter.getInstance().getErrorMessage(errorCode);
			// Undoes the immediate flip made by AlarmToggleClickListener by setting the same icon
			// getView picks for the channel's current flags.
			if (channel.flags == 0) iconView.setImageResource(2130837984);
			else iconView.setImageResource(2130837985);
			ToastUtil.makeToastWithText(parent.adapter.context, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	protected final void onPreExecute() {
		progressDialog = DialogUtils.createLoadingDialog(parent.adapter.context);
	}
	
}
