/*
 * Background loop that publishes progress every 500 ms, making the activity run autoHideControls
 * on the UI thread until the task is cancelled.
 */
package com.elvoro.iVMS.ui.control.images;

import android.os.AsyncTask;

/**
 * Ticks the viewer's auto-hide of its bars
 */
final class SlideshowTask extends AsyncTask<Object, Object, Object> {
	
	final ImagesViewActivity activity;
	
	SlideshowTask(ImagesViewActivity act) {
		this.activity = act;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		while (true) {
            // Checking both before and after the sleep means a cancel during the sleep ends the
            // loop without one more tick.
            if (isCancelled()) {
                break;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            if (isCancelled()) {
            	break;
            }
            publishProgress();
        }
        return null;
	}

    @Override
    protected void onProgressUpdate(Object... values) {
    	activity.autoHideControls();
    }
	
}
