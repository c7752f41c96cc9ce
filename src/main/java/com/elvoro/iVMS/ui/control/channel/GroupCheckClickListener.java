/*
 * Click handler for a group row's checkbox area. It passes isGroup true, the group position and
 * the checkbox type shown before the tap to the adapter's CheckChangeListener, and does nothing if
 * none is set.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.view.View;

import com.elvoro.iVMS.ui.component.CheckBoxImageView;

final class GroupCheckClickListener implements View.OnClickListener {
	final ChannelListAdapter adapter;
	private final int position;
	private final CheckBoxImageView checkBox;

	GroupCheckClickListener(ChannelListAdapter adapter, int position,
			CheckBoxImageView check) {
		this.adapter = adapter;
		this.position = position;
		this.checkBox = check;
	}

	public final void onClick(View paramView) {
		if (adapter.checkListener != null)
			adapter.checkListener.onCheckChanged(true, position,
					checkBox.getCheckBoxType());
	}
}
