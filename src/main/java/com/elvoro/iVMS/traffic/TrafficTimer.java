/*
 * Background thread that sleeps three seconds, then calls its TickListener, and repeats until
 * stopTimer is called.
 */
package com.elvoro.iVMS.traffic;

public final class TrafficTimer extends Thread {
    private TickListener callback = null;
    private boolean stopped = false;

    TrafficTimer(TickListener tickListener) {
        callback = tickListener;
    }

    public final void stopTimer() {
        stopped = true;
    }

    @Override
    public final void run() {
        // Stopping is cooperative: the flag is checked after each sleep, so no tick follows a stop
        // once the sleep ends. An interrupt only ends the current sleep early.
        while (!stopped) {
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            new StringBuilder("CustomLog 流量统计： ").append(Thread.currentThread().getName()).toString();
            if (callback != null && !stopped)
                callback.onTick();
        }
    }
}
