/*
 * Handles taps on channel group headers. A ChannelGroup that holds exactly one channel acts as a
 * channel itself: its checkbox look is refreshed, and the tap goes on as a check change or a
 * single-channel pick. Any other group behaves as an accordion, with selectedPosition holding the
 * one expanded group, or -1 when none is open.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.view.View;
import android.widget.ExpandableListView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.component.CheckBoxImageView;
import com.elvoro.iVMS.ui.control.channel.ChannelGroup;
import com.elvoro.iVMS.ui.control.channel.ChannelGroup2;

final class GroupClickListener implements android.widget.ExpandableListView.OnGroupClickListener {
	final PlaybackChannelListActivity activity;

	GroupClickListener(PlaybackChannelListActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ExpandableListView.OnGroupClickListener#onGroupClick(android
	 * .widget.ExpandableListView, android.view.View, int, long)
	 */
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
			long id) {
		if (((ChannelGroup2) this.activity.groupList.get(groupPosition))
				.getChannelCount() == 1 && this.activity.groupList.get(groupPosition) instanceof ChannelGroup) {
			ChannelGroup2 group = (ChannelGroup2) this.activity.groupList.get(groupPosition);
			// Checkbox type 0 means every channel is checked, 1 means some channel is checked, and 2
			// means none is (a tap then checks).
			CheckBoxImageView checkBox = (CheckBoxImageView) v.findViewById(R.id.group_device_check_parent);
			if (group.isAllChecked()) {
				checkBox.setCheckBoxType(0);
			} else if (group.hasCheckedChannel()) {
				checkBox.setCheckBoxType(1);
			} else {
				checkBox.setCheckBoxType(2);
			}
			// Multi-window mode toggles the check. Single-window mode goes to selectSingleChannel with
			// child 0.
			if (!this.activity.singleWindowMode) {
				// The type passed here was computed just above from the group's current checks, so
				// onCheckChanged receives the state from before this tap.
				this.activity.onCheckChanged(true, groupPosition, checkBox.getCheckBoxType());
			} else {
				this.activity.selectSingleChannel(groupPosition, 0);
			}

		} else if (-1 == this.activity.selectedPosition) {
			this.activity.channelListView.expandGroup(groupPosition);
			this.activity.channelListView.setSelectedGroup(groupPosition);
			this.activity.selectedPosition = groupPosition;
		} else if (groupPosition == this.activity.selectedPosition) {
			this.activity.channelListView.collapseGroup(this.activity.selectedPosition);
			this.activity.selectedPosition = -1;
		} else {
			this.activity.channelListView.collapseGroup(this.activity.selectedPosition);
			this.activity.channelListView.expandGroup(groupPosition);
			this.activity.channelListView.setSelectedGroup(groupPosition);
			this.activity.selectedPosition = groupPosition;
		}
		// Returning true marks the click as handled, so the list's own expand and collapse does
		// not also run.
		return true;
	}

}
