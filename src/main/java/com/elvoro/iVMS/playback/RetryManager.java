/*
 * Lazily created singleton that maps each RetryListener to the TickListener wrapping it, so that
 * unregister can remove the exact wrapper it added to the registry. register and unregister are
 * synchronized on the instance.
 */
package com.elvoro.iVMS.playback;

import com.elvoro.iVMS.business.media.play.util.ListenerRegistry;
import com.elvoro.iVMS.traffic.TickListener;

import java.util.HashMap;

/**
 * Ticks the registered live players once a second, on a ListenerRegistry timer of its own, so
 * that a slow reconnect does not hold up the playback ticks. A player reconnects after maxRetries
 * ticks without data.
 */
final class RetryManager {
	static int maxRetries = 3;
	private static RetryManager instance;
	private final ListenerRegistry ticker = new ListenerRegistry();
	private final HashMap<RetryListener, TickListener> ticks = new HashMap<RetryListener, TickListener>();

	static synchronized RetryManager getInstance() {
		if (instance == null) {
			instance = new RetryManager();
		}
		return instance;
	}

	synchronized void register(final RetryListener listener) {
		TickListener tick = new TickListener() {
			@Override
			public void onTick() {
				listener.onRetry();
			}
		};
		// Registering the same listener twice replaces its map entry, but the first wrapper stays
		// in the registry, and unregister removes only the second.
		ticks.put(listener, tick);
		ticker.addListener(tick);
	}

	synchronized void unregister(RetryListener listener) {
		TickListener tick = ticks.remove(listener);
		if (tick != null) {
			ticker.removeListener(tick);
		}
	}
}
