/*
 * Background task that starts one ChannelCheckThread per device in DeviceRepositoryImpl, then
 * refreshes devices through DeviceManagerImpl when the ezviz state is EZVIZ_LOGIN. It then polls
 * every 200 ms until the threads set finished, and calls the callback's onFinished on the main
 * thread. pendingCount, finished and lock are shared with those threads.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.os.AsyncTask;

import com.elvoro.iVMS.account.DeviceManagerImpl;
import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.account.state.LoginState;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;

import java.util.Iterator;

public final class ChannelLoadTask extends AsyncTask {
	private LoadCallback callback;
	boolean finished;
	int pendingCount;
	Object lock;

	public ChannelLoadTask(LoadCallback callback) {
		this.finished = false;
		this.pendingCount = 0;
		this.lock = new Object();
		this.callback = callback;
	}

	protected final Object doInBackground(Object... params) {
		// With no devices no thread would ever set finished, so it is set here to let the wait
		// loop end.
		if (DeviceRepositoryImpl.getInstance().getDevices().size() <= 0) {
			this.finished = true;
		} else {
			// The count must be set before any thread starts, since each thread decrements it and
			// the one reaching zero sets finished.
			this.pendingCount = DeviceRepositoryImpl.getInstance().getDevices()
					.size();
			Iterator deviceIterator = DeviceRepositoryImpl.getInstance().getDevices()
					.iterator();
			while (deviceIterator.hasNext()) {
				new com.elvoro.iVMS.ui.control.channel.ChannelCheckThread(this,
						((Camera2) deviceIterator.next())).start();
			}
		}

		if (LoginState.EZVIZ_LOGIN == EzvizAccountManager.getInstance()
				.getState()) {
			DeviceManagerImpl.getInstance().refreshDevices(
					false,
					EzvizAccountManager.getInstance().getUserInfo2().userDto
							.getIndexCode());
		}

		// Wait until every device thread has finished
		while (!this.finished) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (this.callback != null) {
			this.callback.onFinished();
		}
	}
}
