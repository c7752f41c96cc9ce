/*
 * Watchdog that fires onTimeout once resetTime has not been called for more than 8000 ms. The
 * background loop wakes about every 500 ms and publishes progress. onProgressUpdate runs on the UI
 * thread and compares the clock with lastTickTime. For example, with a reset at 0 ms, the first
 * timeout comes on the tick at about 8500 ms. It repeats on every tick until reset or cancel.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.os.AsyncTask;

import java.util.Calendar;

public final class RefreshTimerTask extends AsyncTask {

    private long lastTickTime = 0;
    private TimeoutCallback listener;

    public RefreshTimerTask(TimeoutCallback listener) {
        this.listener = listener;
    }

    public final void resetTime() {
        this.lastTickTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The timeout counts from when the task starts running, not from construction.
        resetTime();
        while (!isCancelled()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Checking again after the sleep means no progress is published once the task is
            // cancelled during it.
            if (isCancelled())
                break;

            this.publishProgress();
        }
        return null;
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        if ((Calendar.getInstance().getTimeInMillis() - lastTickTime) > 8000) {
            if (this.listener != null)
                this.listener.onTimeout();
        }
    }

}
