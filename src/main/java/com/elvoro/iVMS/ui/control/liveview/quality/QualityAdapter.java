/*
 * Shows QualityGroup objects as an expandable list. Each group is a header row with its title, its
 * subtitle, an icon and a divider line that change with the expansion state. Each child is a row
 * with a QualityOption label and a selected marker. The adapter casts raw list elements, so groups
 * must hold QualityGroup objects and each group's children must hold QualityOption objects. Item
 * ids are plain positions, and hasStableIds reports false.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.iVMS.R;

import java.util.List;

public final class QualityAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Elements are cast to QualityGroup on every access, so any other element type throws
	 * ClassCastException when its row is read.
	 */
	private List groups;
	private LayoutInflater inflater;

	public QualityAdapter(Context context, List groups) {
		this.context = context;
		this.groups = groups;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		QualityGroup group = (QualityGroup) groups.get(groupPosition);
		return group.children.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is only the position inside its group, so two groups give the same ids;
		// hasStableIds returning false keeps the list view from relying on them.
		return childPosition;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// A recycled row is reused as is, and a layout is inflated only when none is passed in;
		// every field is then set again below, so no value leaks from the row's earlier use.
		if (convertView == null) {
			convertView = inflater.<View> inflate(R.layout.quality_item, null);
		}
		final QualityGroup quality = (QualityGroup) groups.get(groupPosition);
		// getChild returns children as plain Object, but here each one must be a QualityOption.
		final QualityOption option = (QualityOption) quality.children.get(childPosition);
		final TextView title = (TextView) convertView.findViewById(R.id.quality_text);
		title.setText(option.label);
		final ImageView icon = (ImageView) convertView
				.findViewById(R.id.quality_select);
		// The selected state lets a state-list drawable on the marker show which option is chosen.
		icon.setSelected(option.selected);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		QualityGroup group = (QualityGroup) groups.get(groupPosition);
		return group.children.size();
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

	@SuppressWarnings("unchecked")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.<View> inflate(R.layout.quality_list_item, null);
		}
		final QualityGroup group = (QualityGroup) groups.get(groupPosition);
		final ImageView icon = (ImageView) convertView.findViewById(R.id.quality_icon);
		final TextView view = (TextView) convertView.findViewById(R.id.quality_lined);
		// An expanded group gets the pressed icon background and hides its divider text, since its
		// children follow directly; a collapsed group shows both in the normal style.
		if(isExpanded) {
			icon.setBackgroundResource(R.drawable.bg_listicon_press);
			view.setVisibility(View.GONE);
		} else  {
			icon.setBackgroundResource(R.drawable.bg_listicon);
			view.setVisibility(View.VISIBLE);
		}
		// The last group never shows the divider, whatever its state; with 4 groups this applies
		// to position 3.
		if(groupPosition == (groups.size() - 1)){
			view.setVisibility(View.GONE);
		}
		final TextView title = (TextView) convertView.findViewById(R.id.quality_text);
		title.setText(group.title + " ");

		final TextView current = (TextView) convertView
				.findViewById(R.id.quality_current);
		current.setText(group.subtitle);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
