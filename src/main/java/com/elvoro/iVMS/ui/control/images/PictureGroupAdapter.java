/*
 * Shows groups in an ExpandableListView where each group has a single child row holding a grid of
 * all its MediaFiles. A header shows the group title and item count, each bind of a child row
 * attaches a new GridImageAdapter and a GridItemClickListener for that group, and cell clicks
 * reach the ImageRequestCallback held in listener.
 */
package com.elvoro.iVMS.ui.control.images;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.entity.ItemGroup;
import com.elvoro.iVMS.entity.MediaFile;

import java.util.List;

/**
 * 图片分组适配器
 */
final class PictureGroupAdapter extends BaseExpandableListAdapter {
	
	private PictureVideoFragment fragment;
	private List groups;
	private LayoutInflater inflater;
	
	/**
	 * Read directly by GridItemClickListener; while null, cell clicks are ignored.
	 */
	ImageRequestCallback listener;
	
	PictureGroupAdapter(PictureVideoFragment frg, List groups) {
		this.fragment = frg;
		this.groups = groups;
		// The fragment must already be attached, since getActivity supplies the inflater.
		inflater = fragment.getActivity().getLayoutInflater();
	}
	
	public void setImageRequestListener(ImageRequestCallback listeners) {
		listener = listeners;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List items = ((ItemGroup)groups.get(groupPosition)).items;
		return (MediaFile)items.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_grid_view, null);
		}
		ImagesGridView grid = (ImagesGridView)
				convertView.findViewById(R.id.group_gridview);
		// A new grid adapter and click listener are built on each bind, so a recycled row shows
		// the current group's items and reports the current group index.
		GridImageAdapter adapter = new GridImageAdapter(fragment.getActivity(), 
				((ItemGroup)groups.get(groupPosition)).items);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new GridItemClickListener(this, groupPosition));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per group, because the whole group sits in a single grid row.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_title_view, null);
		}
		TextView title = (TextView)convertView.findViewById(R.id.group_title);
		// A group titled A with 12 items gets the header A(12).
		title.setText(((ItemGroup)groups.get(groupPosition)).title + 
				"(" + ((ItemGroup)groups.get(groupPosition)).getItemCount() + ")");
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift whenever the groups are rebuilt.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
