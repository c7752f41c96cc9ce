/*
 * Relays a cell click in one group's grid to the group adapter's ImageRequestCallback, passing the
 * group index captured at construction, the cell's position within that group and the cell's
 * selector overlay view; nothing happens while no listener is set.
 */
package com.elvoro.iVMS.ui.control.images;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.elvoro.iVMS.R;

final class GridItemClickListener implements AdapterView.OnItemClickListener {

	final PictureGroupAdapter adapter;

	private final int groupIndex;

	GridItemClickListener(PictureGroupAdapter adpt, int idx) {
		this.adapter = adpt;
		this.groupIndex = idx;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageView selView = (ImageView)view.findViewById(R.id.picture_selector);
		if (adapter.listener != null) {
			adapter.listener.onImageRequested(groupIndex, position, selView);
		}
	}

}
