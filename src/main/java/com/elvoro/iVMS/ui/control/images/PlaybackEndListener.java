/*
 * Player callback that sends the user back to the image viewer, through returnToImages, once
 * playback completes.
 */
package com.elvoro.iVMS.ui.control.images;

import com.elvoro.iVMS.business.player.PlayerListener;

final class PlaybackEndListener implements PlayerListener {

	final LocalPlayActivity activity;

	PlaybackEndListener(LocalPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPlaybackCompleted() {
		this.activity.returnToImages();
	}
}
