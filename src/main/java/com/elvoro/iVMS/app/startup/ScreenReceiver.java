/*
 * Passes every broadcast it receives on to the listeners of a ReceiverManager, not only screen-on
 * ones. When the screen turns on with no network, it first shows a short network-problem toast.
 */
package com.elvoro.iVMS.app.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.liveview.ActivityResultCallback;
import com.elvoro.iVMS.net.NetworkUtils;

final class ScreenReceiver extends BroadcastReceiver {

	final ReceiverManager owner;
	
	ScreenReceiver(ReceiverManager registry) {
		this.owner = registry;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!NetworkUtils.isNetworkConnected() && "android.intent.action.SCREEN_ON".equals(intent.getAction())) {
			ToastUtil.makeToast(context, R.string.ACTION_NETWORK_PROBLEM, Toast.LENGTH_SHORT)
					.show();
		}
		// Iteration holds the list's monitor, so other code that locks the same list waits until
		// all listeners have run.
		synchronized (this.owner.listeners) {
			for (ActivityResultCallback resultCallback : this.owner.listeners) {
				resultCallback.onResult(intent);
			}
		}
	}
}
