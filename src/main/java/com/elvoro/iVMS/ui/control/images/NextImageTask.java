/*
 * Captures a snapshot of the playing video off the UI thread and, on success, advances
 * LocalPlayActivity's counter to include the new image.
 */
package com.elvoro.iVMS.ui.control.images;

import android.os.AsyncTask;

final class NextImageTask extends AsyncTask {

	final LocalPlayActivity activity;

	NextImageTask(LocalPlayActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		// takeSnapshot runs on a background thread, and its result is read back as a Boolean.
		return this.activity.player.takeSnapshot();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean bln = (Boolean) result;
		// Cleared whatever the result, so a failed capture does not block the next snapshot.
		this.activity.snapshotBusy = false;
		if (bln) {
			Object[] args = new Object[2];
			// The snapshot adds one image, so both numbers rise: 3/10 becomes 4/11.
			this.activity.currentIndex += 1;
			args[0] = Integer.valueOf(this.activity.currentIndex);
			this.activity.totalCount += 1;
			args[1] = Integer.valueOf(this.activity.totalCount);
			String str = String.format("%d/%d".toString(), args);
			this.activity.pageCounter.setText(str);
		}
	}

}
