/*
 * Long-press handler that reads the row type tag set by ChannelListAdapter. Only FAVORITE group
 * rows open the delete dialog, for the FavoriteGroup in the model tag, and return true. Any other
 * row returns false, leaving the long press unconsumed.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.view.View;
import android.widget.AdapterView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.common.constant.ChannelViewTag;
import com.elvoro.iVMS.ui.control.channel.entry.FavoriteGroup;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChannelListActivity activity;

	ItemLongClickListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		boolean result = false;

		ChannelViewTag tag = (ChannelViewTag) view
				.getTag(R.id.channel_view_type);
		// Rows that carry no type tag are ignored.
		if (tag == null) {
			return result;
		}

		if (tag.equals(ChannelViewTag.FAVORITE)) {
			FavoriteGroup object = (FavoriteGroup) view
					.getTag(R.id.channel_view_model);

			ChannelListActivity.showDeleteDialog(activity, object);
			result = true;
		}

		return result;
	}
}
