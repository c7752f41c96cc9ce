/*
 * Drives LocalPlayActivity's periodic UI work. A background loop wakes every 200 ms and publishes
 * a tick until cancelled. Each tick runs on the UI thread, refreshes the time and seek bar, and
 * hides the controls once they have been idle too long.
 */
package com.elvoro.iVMS.ui.control.images;

import android.os.AsyncTask;

import java.util.Calendar;

final class ProgressPollTask extends AsyncTask {

	final LocalPlayActivity activity;

	ProgressPollTask(LocalPlayActivity activity) {
		this.activity = activity;
	}

	private Void pollProgress() {
		boolean cancelled = isCancelled();

		while (!cancelled) {
			try {
				Thread.sleep((long) 200);
			} catch (InterruptedException e) {
			}

			// Cancellation is checked after each sleep, so once cancel(false) is called at most
			// one more sleep passes; an interrupted sleep just ends early.
			cancelled = isCancelled();
			if (!cancelled) {
				this.publishProgress(new Void[0]);
			} else {
				break;
			}
		}

		return null;
	}

	protected final Object doInBackground(Object... params) {
		return this.pollProgress();
	}

	protected final void onProgressUpdate(Object... values) {
		// state 1: playing
		if (1 == this.activity.player.state) {
			int position = this.activity.player.getPosition();
			String str = LocalPlayActivity.formatTime((long) position);
			this.activity.currentTime.setText(str);
			boolean seeking = this.activity.seeking;
			// While the user drags, only the time label updates and the thumb stays where the
			// finger put it.
			if (!seeking) {
				this.activity.seekBar.setProgress(position);
			}
		}

		if (!this.activity.controlsHidden) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			// Ten seconds without a touch hides the controls; dispatchTouchEvent resets the timer.
			if (currentTime - this.activity.lastTouchTime >= 10000) {
				this.activity.hideControls();
			}
		}
	}
}
