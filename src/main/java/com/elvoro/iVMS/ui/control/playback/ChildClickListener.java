package com.elvoro.iVMS.ui.control.playback;

import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {
	final PlaybackChannelListActivity activity;

	ChildClickListener(PlaybackChannelListActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ExpandableListView.OnChildClickListener#onChildClick(android
	 * .widget.ExpandableListView, android.view.View, int, int, long)
	 */
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// Single-window mode routes to selectSingleChannel, and any other mode to toggleChannel.
		if (this.activity.singleWindowMode) {
			this.activity.selectSingleChannel(groupPosition, childPosition);
		} else {
			this.activity.toggleChannel(groupPosition, childPosition);
		}
		// Returning false leaves the list's default child-click handling in place.
		return false;
	}

}
