/*
 * Binds one group's MediaFile list to a thumbnail grid. Each cell is a square a quarter of the
 * screen wide, its image is requested from ImageCache for decoding on the pool, and two overlays
 * show selection and whether the item is a video. Cells are recycled through convertView, so each
 * bind resets both overlays.
 */
package com.elvoro.iVMS.ui.control.images;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.entity.MediaFile;
import com.elvoro.iVMS.entity.MediaType;

import java.util.List;

final class GridImageAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;

	GridImageAdapter(Context context, List items) {
		this.items = items;
		this.inflater = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.images_grid_item, null);
		}

		CustomApplication app = CustomApplication.getInstance();
		int w = app.getSdkHelper().screenWidth;
		// Four cells per screen width: a 1080 px screen gives 270 px cells, and integer division
		// drops any remainder.
		int thumbSize = w / 4;

		RelativeLayout itemView = (RelativeLayout)
				convertView.findViewById(R.id.picture_item);
		// The cast requires the cell's parent in images_grid_item to be a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
				itemView.getLayoutParams();
		lp.width = thumbSize;
		lp.height = thumbSize;

		itemView.setLayoutParams(lp);

		MediaFile mf = (MediaFile) items.get(position);

		ImageView image = (ImageView)convertView.findViewById(R.id.picture_thumb);
		// Passing true sends a cache miss to the cache's thread pool; the bitmap arrives later
		// through GridBitmapSetter.
		ImageCache.getInstance().display(mf.directory, image, true, 
				new GridBitmapSetter(this));

		ImageView selected = (ImageView)convertView.findViewById(R.id.picture_selector);
				// Each branch sets visibility, because a recycled cell may still carry the
				// previous item's overlay state.
				if (mf.selected) {
					selected.setVisibility(View.VISIBLE);
				} else {
					selected.setVisibility(View.GONE);
				}
		ImageView play = (ImageView)convertView.findViewById(R.id.play_indicator);
				if (mf.type == MediaType.VIDEO) {
					play.setVisibility(View.VISIBLE);
				} else {
					play.setVisibility(View.GONE);
				}

		return convertView;
	}

}
