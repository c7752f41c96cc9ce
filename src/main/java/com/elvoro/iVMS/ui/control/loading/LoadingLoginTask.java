/*
 * Login task started during loading. It hands the stored credentials straight to LoginAsyncTask
 * and keeps references to the loading activity and context, adding no behavior of its own.
 */
package com.elvoro.iVMS.ui.control.loading;

import android.content.Context;

import com.elvoro.iVMS.ui.control.ezviz.LoginAsyncTask;

final class LoadingLoginTask extends LoginAsyncTask {

	final LoadingActivity loadingActivity;
	private Context context4;

	public LoadingLoginTask(LoadingActivity activity, Context context, String userName, String password,
							String verifyCode, String areaId, boolean chinese) {
		super(context, userName, password, verifyCode, areaId, chinese);
		this.loadingActivity = activity;
		context4 = context;
	}
}
