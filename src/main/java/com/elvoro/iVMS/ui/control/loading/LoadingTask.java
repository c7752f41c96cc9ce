/*
 * Background work behind the loading screen. On first launch it sets up a guest device. It starts
 * a thread that refreshes channels on stored devices and, when cloud messages are enabled, may
 * close messages and starts GCM registration. If auto login is on, it runs the login task
 * alongside and polls its state. It then pads the run to at least two seconds. onPostExecute
 * filters playable channels and opens NewFeatureActivity on first launch, or RootActivity
 * otherwise.
 */
package com.elvoro.iVMS.ui.control.loading;

import android.content.Intent;
import android.os.AsyncTask;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.app.startup.GcmRegistrationThread;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.cloudmessage.CloudMessageBusiness;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.account.state.LoginState;
import com.elvoro.iVMS.b.selection.ChannelSelector;
import com.elvoro.iVMS.common.config.AppFeatures;
import com.elvoro.iVMS.ui.control.config.NewFeatureActivity;

final class LoadingTask extends AsyncTask<Void, Void, Void> {

	final LoadingActivity activity;

	private LoadingTask(LoadingActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	LoadingTask(LoadingActivity activity, byte marker) {
		this(activity);
	}

	protected final Void doInBackground(Void[] params) {
		long startTime = System.currentTimeMillis();
		if (CustomApplication.getInstance().getAppManager().firstLaunch) {
            boolean cloudService = CustomApplication.getInstance().getAppManager().cloudEnabled;
            int mode = CustomApplication.getInstance().getAppManager().setupMode;
            LocalDeviceBusiness.getInstance().setupGuestDevice(cloudService, mode);
		}

        // The device refresh runs on its own thread and is never joined, so the screen may close
        // before it finishes.
        Thread task = new Thread(new RefreshDevicesRunnable(this));
        task.start();

        if (AppFeatures.cloudMessageEnabled) {
            if(CustomApplication.getInstance().getAppManager().cloudEnabled){
                CloudMessageBusiness.getInstance().closeAllMessages();
            }
            new GcmRegistrationThread(CustomApplication.getInstance().getNetworkHelper()).start();
        }

		if (PreferenceStore.getInstance().isSp7AutoLogin()) {
			new LoadingLoginTask(this.activity, activity, PreferenceStore.getInstance()
							.getSp7Username(), PreferenceStore.getInstance()
							.getSp7Password(), "", "", PreferenceStore.getInstance()
							.isLastLanguageChinese()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					(Void) null, (Void) null, (Void) null);

			// wait up to 10 seconds for the login to finish (it runs beside this task, not after it)
			long elapsed;
			// The state is checked every 500 ms, and the loop ends once it is EZVIZ_LOGIN or 10000
			// ms have passed since startTime. Earlier work counts: if setup took 3 s, login gets
			// about 7 s. An interrupt is logged and polling continues.
			for (elapsed = System.currentTimeMillis() - startTime; LoginState.EZVIZ_LOGIN
					!= EzvizAccountManager.getInstance().getState()
					&& elapsed < 10000L; elapsed = System.currentTimeMillis() - startTime) {
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// keep the loading screen up for at least 2 seconds
		long costTime = System.currentTimeMillis() - startTime;
		// If the work took 1200 ms, it sleeps 800 ms; if it took 2000 ms or more, it doesn't
		// sleep.
		if (costTime < 2000L) {
			try {
				Thread.sleep(2000L - costTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		// This runs on the main thread after doInBackground returns, so filtering sees only what
		// the unjoined refresh thread has finished by then.
		ChannelSelector.getInstance();
		ChannelSelector.filterPlayable();
		if (CustomApplication.getInstance().getAppManager().firstLaunch) {
			Intent intent = new Intent();
			intent.setClass(activity, NewFeatureActivity.class);
			// Tells NewFeatureActivity it was opened from the loading flow.
			intent.putExtra("IS_FROM_LOADING_ACTIVITY", true);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.openRootActivity(activity.isFromCloudMessage);
		}
	}
}
