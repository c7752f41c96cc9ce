/*
 * Keeps at most one group of the quality list open. When a group expands, every other index below
 * the adapter's group count is collapsed.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import android.widget.ExpandableListView.OnGroupExpandListener;

final class GroupExpandListener implements OnGroupExpandListener {
	final CustomQualityActivity activity;
	GroupExpandListener(final CustomQualityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupExpand(final int groupPosition) {
		for (int i = 0; i < this.activity.adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
            	this.activity.groupList.collapseGroup(i);
            }
        }
	}
}
