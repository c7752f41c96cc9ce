/*
 * Expandable list adapter that draws ChannelGroup2 groups and their ChannelItem children from one
 * row layout, setting icon, arrow, checkbox, label and divider per row. Every row is tagged with a
 * ChannelViewTag under channel_view_type and with its model object under channel_view_model, and
 * listeners such as ItemLongClickListener read these back. A tap on a group's checkbox area goes
 * through GroupCheckClickListener to the CheckChangeListener given to setCheckListener. Group and
 * child ids are plain positions.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.common.constant.ChannelGroupType;
import com.elvoro.iVMS.common.constant.ChannelViewTag;
import com.elvoro.iVMS.ui.component.CheckBoxImageView;
import com.elvoro.iVMS.ui.control.channel.entry.FavoriteGroup;
import com.elvoro.iVMS.ui.control.channel.entry.FavoriteItem;

import java.util.List;

public final class ChannelListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List groups;
	private LayoutInflater inflater;
	/**
	 * Set only in the constructor. When true, every row hides its checkbox; nothing here makes a
	 * checkbox visible again, and since the flag never changes none needs to.
	 */
	private boolean hideCheckBox;
	CheckChangeListener checkListener;

	public ChannelListAdapter(Context context, List groups, boolean hideCheckBox) {
		this.context = context;
		this.groups = groups;
		this.hideCheckBox = hideCheckBox;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
	}

	public final void setCheckListener(CheckChangeListener checkListener) {
		this.checkListener = checkListener;
	}

	public final Object getChild(int groupPosition, int childPosition) {
		return ((ChannelGroup2) groups.get(groupPosition)).channels
				.get(childPosition);
	}

	/**
	 * Child ids repeat across groups because they are just the index within the group;
	 * hasStableIds returns false to match.
	 */
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final View getChildView(int groupPosition, int childPosition,
			boolean paramBoolean, View convertView, ViewGroup paramViewGroup) {
		if (convertView == null) {
			// Groups and children inflate the same layout, so the arrow and divider are set
			// explicitly on every call.
			convertView = this.inflater.inflate(2130903059, null);
		}
		convertView.setBackgroundColor(context.getResources().getColor(
				2131230731));

		ChannelGroup2 v = (ChannelGroup2) this.groups.get(groupPosition);
		ChannelItem i = (ChannelItem) v.channels.get(childPosition);

		ImageView arrow = (ImageView) convertView
				.findViewById(R.id.group_arrow);
		arrow.setVisibility(View.INVISIBLE);

		ImageView icon = (ImageView) convertView
				.findViewById(R.id.group_device_icon);

		// Under a ChannelGroup the child icon follows the parent's expanded flag, not the child.
		// Under a FavoriteGroup it follows the item's online flag. Under any other group class the
		// icon is not set here.
		if (v instanceof ChannelGroup) {
			if (((ChannelGroup) v).expanded)
				icon.setBackgroundResource(2130837759);
			else
				icon.setBackgroundResource(2130837760);
		} else if (v instanceof FavoriteGroup) {
			if (i.online)
				icon.setBackgroundResource(2130837759);
			else
				icon.setBackgroundResource(2130837760);
		}

		TextView name = (TextView) convertView
				.findViewById(R.id.group_device_name);
		name.setText(i.name);

		CheckBoxImageView checkIcon = (CheckBoxImageView) convertView
				.findViewById(R.id.group_device_check_parent);
		// Left unclickable so a tap on the child row reaches the list's child click listener
		// rather than the checkbox.
		checkIcon.setClickable(false);
		if (hideCheckBox) {
			checkIcon.setVisibility(View.GONE);
		}

		// Children use type 0 for checked and 2 for unchecked; only groups also use 1, for a
		// partial check.
		if (i.checked) {
			checkIcon.setCheckBoxType(0);
		} else {
			checkIcon.setCheckBoxType(2);
		}

		TextView label = (TextView) convertView
				.findViewById(R.id.group_device_label);

		// FavoriteItem children are tagged FAVORITE_ITEM and show their label. Every other child,
		// ezviz ones included, is tagged CHANNEL_LOCAL with the label hidden.
		if (i instanceof FavoriteItem) {
			convertView.setTag(R.id.channel_view_type,
					ChannelViewTag.FAVORITE_ITEM);

			FavoriteItem item = (FavoriteItem) i;
			label.setVisibility(View.VISIBLE);
			label.setText(item.label);
		} else {
			convertView.setTag(R.id.channel_view_type,
					ChannelViewTag.CHANNEL_LOCAL);
			label.setVisibility(View.GONE);
		}

		TextView divider = (TextView) convertView
				.findViewById(R.id.group_divider);
		divider.setVisibility(View.GONE);

		// Listeners can take the ChannelItem straight from the view through this tag.
		convertView.setTag(R.id.channel_view_model, i);
		return convertView;
	}

	public final int getChildrenCount(int groupPosition) {
		return ((ChannelGroup2) this.groups.get(groupPosition))
				.getChannelCount();
	}

	public final Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	public final int getGroupCount() {
		return this.groups.size();
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup paramViewGroup) {
		if (convertView == null) {
			convertView = this.inflater.inflate(2130903059, null);
		}

		ChannelGroup2 v = (ChannelGroup2) this.groups.get(groupPosition);

		convertView.setBackgroundColor(Color.WHITE);

		// A ChannelGroup with exactly one channel hides the arrow, matching GroupClickListener,
		// which treats such a group as a single channel. Other groups, one-item favorites
		// included, show an arrow that follows isExpanded.
		if (1 == v.getChannelCount()
				&& v instanceof ChannelGroup) {
			ImageView ag = (ImageView) convertView
					.findViewById(R.id.group_arrow);
			ag.setVisibility(View.INVISIBLE);
		} else {
			ImageView ag1 = (ImageView) convertView
					.findViewById(R.id.group_arrow);
			ag1.setVisibility(View.VISIBLE);
			if (isExpanded) {
				ag1.setBackgroundResource(2130837779);
			} else {
				ag1.setBackgroundResource(2130837777);
			}
		}

		ImageView icon = (ImageView) convertView
				.findViewById(R.id.group_device_icon);

		// Same view as the arrow handled above; the device branches below set it again by the same
		// rule.
		ImageView arrow = (ImageView) convertView
				.findViewById(R.id.group_arrow);

		final CheckBoxImageView checkIcon = (CheckBoxImageView) convertView
				.findViewById(R.id.group_device_check_parent);

		if (hideCheckBox) {
			checkIcon.setVisibility(View.GONE);
		}

		// For device groups the icon depends on the channel count and on the group's own expanded
		// flag, which is separate from the isExpanded row state. DEVICE_LOCAL and DEVICE_EZVIZ
		// groups must be ChannelGroup instances, or the casts below fail.
		if (v.type == ChannelGroupType.FAVORITE) {
			convertView.setTag(R.id.channel_view_type,
					ChannelViewTag.FAVORITE);
			icon.setBackgroundResource(2130837765);
		} else if (v.type == ChannelGroupType.DEVICE_LOCAL) {
			convertView.setTag(R.id.channel_view_type,
					ChannelViewTag.DEVICE_LOCAL);

			final ChannelGroup da = (ChannelGroup) v;
			if (1 == v.getChannelCount()) {
				arrow.setVisibility(View.INVISIBLE);

				if (da.expanded) {
					icon.setBackgroundResource(2130837768);
				} else {
					icon.setBackgroundResource(2130837769);
				}
			} else {
				arrow.setVisibility(View.VISIBLE);

				if (isExpanded) {
					arrow.setBackgroundResource(2130837779);
				} else {
					arrow.setBackgroundResource(2130837777);
				}
				if (da.expanded) {
					icon.setBackgroundResource(2130837767);
				} else {
					icon.setBackgroundResource(2130837770);
				}
			}
		} else if (v.type == ChannelGroupType.DEVICE_EZVIZ) {
			convertView.setTag(R.id.channel_view_type,
					ChannelViewTag.DEVICE_EZVIZ);
			final ChannelGroup casch = (ChannelGroup) v;

			if (1 == v.getChannelCount()) {
				arrow.setVisibility(View.INVISIBLE);

				if (casch.expanded) {
					icon.setBackgroundResource(2130837773);
				} else {
					icon.setBackgroundResource(2130837774);
				}
			} else {
				arrow.setVisibility(View.VISIBLE);
				if (isExpanded) {
					arrow.setBackgroundResource(2130837779);
				} else {
					arrow.setBackgroundResource(2130837777);
				}
				if (casch.expanded) {
					icon.setBackgroundResource(2130837772);
				} else {
					icon.setBackgroundResource(2130837775);
				}
			}
		}

		TextView name = (TextView) convertView
				.findViewById(R.id.group_device_name);
		name.setText(v.name);

		// Example: channels checked as [true, false] give type 1; [true, true] give 0; an empty
		// group gives 2.
		if (v.isAllChecked()) {
			checkIcon.setCheckBoxType(0);
		} else if (v.hasCheckedChannel()) {
			checkIcon.setCheckBoxType(1);
		} else {
			checkIcon.setCheckBoxType(2);
		}

		LinearLayout checkLayout = (LinearLayout) convertView
				.findViewById(R.id.group_device_check);
		// A new listener on each bind captures this row's position and checkbox, so a recycled
		// view reports the group it now shows.
		checkLayout.setOnClickListener(new GroupCheckClickListener(this,
				groupPosition, checkIcon));

		TextView divider = (TextView) convertView
				.findViewById(R.id.group_divider);
		// The divider shows only under a collapsed group that is not last; with 3 groups, a
		// collapsed group at position 2 gets none.
		if (isExpanded) {
			divider.setVisibility(View.GONE);
		} else {
			if (groupPosition == getGroupCount() - 1) {
				divider.setVisibility(View.GONE);
			} else
				divider.setVisibility(View.VISIBLE);
		}

		// ItemLongClickListener reads this tag to get the FavoriteGroup of a FAVORITE row.
		convertView.setTag(R.id.channel_view_model, v);

		return convertView;
	}

	public final boolean hasStableIds() {
		return false;
	}

	/**
	 * Returning true keeps every child row enabled, so ChildClickListener receives its taps.
	 */
	public final boolean isChildSelectable(int paramInt1, int paramInt2) {
		return true;
	}
}
