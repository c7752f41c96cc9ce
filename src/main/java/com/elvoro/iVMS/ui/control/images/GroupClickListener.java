/*
 * Group header click handler that returns true, marking the click consumed so ExpandableListView
 * skips its default expand or collapse toggle.
 */
package com.elvoro.iVMS.ui.control.images;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	final PictureVideoFragment fragment;

	GroupClickListener(PictureVideoFragment frg) {
		fragment = frg;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

}
