/*
 * The timer is created with the first listener and cancelled when the last one leaves, and adding
 * again starts a fresh timer; it is a daemon thread.
 */
package com.elvoro.iVMS.business.media.play.util;

import com.elvoro.iVMS.traffic.TickListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Ticks the registered playback listeners once a second, on one timer thread that runs only while
 * a listener is registered.
 */
public final class ListenerRegistry {
	private static ListenerRegistry instance;
	private final ArrayList<TickListener> listeners = new ArrayList<TickListener>();
	private Timer timer;

	public static synchronized ListenerRegistry getInstance() {
		if (instance == null) {
			instance = new ListenerRegistry();
		}
		return instance;
	}

	public void addListener(TickListener listener) {
		synchronized (listeners) {
			// A listener added twice is ticked twice per second and must be removed twice.
			listeners.add(listener);
			if (timer == null) {
				timer = new Timer("ListenerRegistry", true);
				// The first tick comes one second after the timer starts, then every second, on
				// the timer's thread.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						tick();
					}
				}, 1000L, 1000L);
			}
		}
	}

	public void removeListener(TickListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
			if (listeners.isEmpty() && timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}

	private void tick() {
		ArrayList<TickListener> current;
		synchronized (listeners) {
			// Listeners are called on a copy, outside the lock, so one of them may add or remove
			// listeners while it is being ticked.
			current = new ArrayList<TickListener>(listeners);
		}
		for (TickListener listener : current) {
			listener.onTick();
		}
	}
}
