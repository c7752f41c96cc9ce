/*
 * Keeps the set of TimeSource traffic sources and runs one TrafficTimer only while the set is
 * non-empty. Each timer tick goes to a TrafficUpdater, which reads the same list under its lock.
 */
package com.elvoro.iVMS.traffic;

import com.elvoro.iVMS.b.player.core.TimeSource;

import java.util.ArrayList;

public final class TrafficManager {
    private static TrafficManager instance = null;
    /**
     * Guarded by its own monitor here and in TrafficUpdater.onTick. Duplicates are kept, so a
     * source added twice is counted twice per tick and needs two removals.
     */
    final ArrayList listeners = new ArrayList<>();
    private TickListener listener = null;
    private TrafficTimer timer = null;

    private TrafficManager() {
        listener = new TrafficUpdater(this);
    }

    public static TrafficManager getInstance() {
        TrafficManager trafficManager;
        synchronized (TrafficManager.class) {
            if (instance == null)
                instance = new TrafficManager();
            trafficManager = instance;
        }
        return trafficManager;
    }

    public final void addListener(TimeSource timeSource) {
        synchronized (listeners) {
            listeners.add(timeSource);
            // The first listener starts a fresh timer
            if (listeners.size() == 1) {
                // A leftover timer is told to stop before the new one is started.
                if (timer != null) {
                    timer.stopTimer();
                    timer = null;
                }
                timer = new TrafficTimer(listener);
                timer.start();
            }
        }
    }

    public final void removeListener(TimeSource timeSource) {
        synchronized (listeners) {
            listeners.remove(timeSource);
            // The timer stops only when the last source is removed.
            if (listeners.isEmpty() && timer != null) {
                timer.stopTimer();
                timer = null;
            }
        }
    }
}
