/*
 * Posted by LocalPlayActivity.onResume to start playback; if opening the file fails, it sends the
 * user back to the image viewer.
 */
package com.elvoro.iVMS.ui.control.images;

final class DelayedPlayStarter implements Runnable {

	final LocalPlayActivity activity;

	DelayedPlayStarter(LocalPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!this.activity.startPlayback()) {
			this.activity.returnToImages();
		}
	}
}
