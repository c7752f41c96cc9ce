/*
 * Sends a child tap to ChannelListActivity.selectChannel in select mode and to toggleChannel
 * otherwise. Returning false reports the click as not handled to ExpandableListView.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final ChannelListActivity activity;

	ChildClickListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	public final boolean onChildClick(ExpandableListView parent,
			View paramView, int groupPosition, int childPosition,
			long paramLong) {
		if (activity.selectMode) {
			ChannelListActivity.selectChannel(activity, groupPosition, childPosition);
		} else {
			ChannelListActivity.toggleChannel(activity, groupPosition, childPosition);
		}
		return false;
	}
}
