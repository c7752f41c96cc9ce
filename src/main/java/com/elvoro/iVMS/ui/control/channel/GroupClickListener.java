/*
 * Handles group taps. A ChannelGroup with one channel acts as a single channel. Any other group
 * expands or collapses, with at most one open at a time, tracked in activity.expandedGroup (-1
 * when none). Returning true consumes the tap, so ExpandableListView never toggles the group
 * itself.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.view.View;
import android.widget.ExpandableListView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.ui.component.CheckBoxImageView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final ChannelListActivity activity;

	GroupClickListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	public final boolean onGroupClick(ExpandableListView group, View v, int groupPosition,
			long arg3) {
		if (((ChannelGroup2) activity.groupList.get(groupPosition))
				.getChannelCount() == 1
				&& activity.groupList.get(groupPosition) instanceof com.elvoro.iVMS.ui.control.channel.ChannelGroup) {
			ChannelGroup2 v1 = (ChannelGroup2) activity.groupList
					.get(groupPosition);

			// The type is recomputed from the group's items before it is read, so the value passed
			// on follows the model, not whatever the view last showed.
			CheckBoxImageView checkIcon = (CheckBoxImageView) v
					.findViewById(R.id.group_device_check_parent);
			if (v1.isAllChecked()) {
				checkIcon.setCheckBoxType(0);
			} else if (v1.hasCheckedChannel()) {
				checkIcon.setCheckBoxType(1);
			} else {
				checkIcon.setCheckBoxType(2);
			}

			if (!activity.selectMode) {
				activity.onCheckChanged(true, groupPosition,
						checkIcon.getCheckBoxType());

			} else {
				// The only channel of such a group is at child index 0.
				ChannelListActivity.selectChannel(activity, groupPosition, 0);
			}
		} else {
			// Example: with group 2 open, tapping group 5 collapses 2, expands 5 and stores 5;
			// tapping 5 again collapses it and stores -1.
			if (-1 == activity.expandedGroup) {
				activity.channelListView.expandGroup(groupPosition);
				activity.channelListView.setSelectedGroup(groupPosition);
				activity.expandedGroup = groupPosition;
			} else {
				if (groupPosition == activity.expandedGroup) {
					activity.channelListView
							.collapseGroup(activity.expandedGroup);
					activity.expandedGroup = -1;
				} else {
					activity.channelListView
							.collapseGroup(activity.expandedGroup);

					activity.channelListView.expandGroup(groupPosition);
					activity.channelListView.setSelectedGroup(groupPosition);
					activity.expandedGroup = groupPosition;
				}
			}
		}
		return true;
	}

}
