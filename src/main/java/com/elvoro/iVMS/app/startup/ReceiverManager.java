/*
 * Registers one receiver for both the screen-on and screen-off broadcasts as soon as it is
 * constructed.
 */
package com.elvoro.iVMS.app.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.elvoro.iVMS.ui.control.liveview.ActivityResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the screen on/off receiver for the whole app; the screens add their listeners to
 * listeners (locking it) and hear each screen intent. CustomApplication.release unregisters it.
 */
public final class ReceiverManager {
	public final Context context;
	public final BroadcastReceiver receiver;
	/**
	 * A plain ArrayList, not thread-safe, which is why callers lock it while adding or reading.
	 */
	public final List<ActivityResultCallback> listeners = new ArrayList<ActivityResultCallback>();

	public ReceiverManager(Context context) {
		this.context = context;
		receiver = new ScreenReceiver(this);
		IntentFilter filter = new IntentFilter();
		// These two broadcasts reach only receivers registered at runtime, not receivers declared
		// in the manifest, so registerReceiver is required.
		filter.addAction("android.intent.action.SCREEN_ON");
		filter.addAction("android.intent.action.SCREEN_OFF");
		context.registerReceiver(receiver, filter);
	}
}
