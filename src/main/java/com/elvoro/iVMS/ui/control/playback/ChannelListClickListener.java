/*
 * Routes clicks on the playback channel list screen by comparing the clicked view with the
 * activity's fields. The left button and root layout close the screen, and the four all/selected
 * tab views switch tabs. The confirm button commits the channel choice, and the info bar clears
 * the selection.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.view.View;

final class ChannelListClickListener implements View.OnClickListener {
	final PlaybackChannelListActivity activity;

	ChannelListClickListener(PlaybackChannelListActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		if (v == this.activity.leftButton) {
			this.activity.finish();

		} else if (v == this.activity.allChannelsLayout || v == this.activity.selectedChannelsLayout
				|| v == this.activity.allChannelsView || v == this.activity.selectedChannelsView) {

			// Tab switching, and clearing through the info bar below, are skipped while the
			// toolbar's dirty flag is set.
			if (!activity.toolbar.dirty) {
				this.activity.onTimeTabClicked(v);
				this.activity.channelListView.setSelection(0);
			}

		} else if (v == activity.confirmButton) {
			activity.confirmChannels();
		} else if (v == activity.rootLayout) {
			activity.finish();

		} else if (v == this.activity.channelInfoBar) {
			if (!activity.toolbar.dirty)
				activity.clearSelection();
		}

	}

}
