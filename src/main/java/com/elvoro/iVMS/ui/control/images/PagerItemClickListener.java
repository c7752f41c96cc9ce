/*
 * Click handler bound to one pager page: it captures the MediaFile and its index at construction
 * and passes the file's name and that index to the pager adapter's listener, if one is set.
 */
package com.elvoro.iVMS.ui.control.images;

import android.view.View;

import com.elvoro.iVMS.entity.MediaFile;

final class PagerItemClickListener implements View.OnClickListener {
	
	final ImageViewPagerAdapter adapter;
	
	private final MediaFile item;
	private final int position;
	
	PagerItemClickListener(ImageViewPagerAdapter adpt, 
			MediaFile mf, int idx) {
		this.adapter = adpt;
		this.item = mf;
		this.position = idx;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemSelected(item.name, position);
		}
	}
	
}
