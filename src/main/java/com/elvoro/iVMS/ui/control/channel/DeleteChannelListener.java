/*
 * Dialog confirm handler bound to one FavoriteGroup at construction, which it hands to
 * ChannelListActivity.deleteFavoriteGroup when pressed.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.content.DialogInterface;

import com.elvoro.iVMS.ui.control.channel.entry.FavoriteGroup;

final class DeleteChannelListener implements DialogInterface.OnClickListener {
	final ChannelListActivity activity;
	private final FavoriteGroup channel;

	DeleteChannelListener(ChannelListActivity activity,
			FavoriteGroup phoneChannelGroup) {
		this.activity = activity;
		this.channel = phoneChannelGroup;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		ChannelListActivity.deleteFavoriteGroup(activity, channel);
	}
}
