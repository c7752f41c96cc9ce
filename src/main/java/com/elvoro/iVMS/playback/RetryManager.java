package com.elvoro.iVMS.playback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Ticks the registered live players once a second, on one timer thread that runs only while a
 * player is registered. A player reconnects after maxRetries ticks without data.
 */
final class RetryManager {
	static int maxRetries = 3;
	private static RetryManager instance;
	private final ArrayList<RetryListener> listeners = new ArrayList<RetryListener>();
	private Timer timer;

	static synchronized RetryManager getInstance() {
		if (instance == null) {
			instance = new RetryManager();
		}
		return instance;
	}

	void register(RetryListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
			if (timer == null) {
				timer = new Timer("RetryManager", true);
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						tick();
					}
				}, 1000L, 1000L);
			}
		}
	}

	void unregister(RetryListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
			if (listeners.isEmpty() && timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}

	private void tick() {
		ArrayList<RetryListener> current;
		synchronized (listeners) {
			current = new ArrayList<RetryListener>(listeners);
		}
		for (RetryListener listener : current) {
			listener.onRetry();
		}
	}
}
