/*
 * The detail dialog's local button closes the dialog and adds one MemoryChannel, built from the
 * alarm's channel entry, to MemoryChannelCache. It then switches the root activity to live mode.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;

final class PlayMemoryClickListener implements OnClickListener {

	final AlarmDetailClickListener parent;
	private final Dialog dialog;
	private final ChannelStream channel;
	
	PlayMemoryClickListener(AlarmDetailClickListener parent, Dialog dialog, ChannelStream channel) {
		this.parent = parent;
		this.dialog = dialog;
		this.channel = channel;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// Only id, type and index come from the entry; the other arguments are 0 or null.
		MemoryChannel memoryChannel = new MemoryChannel(0, channel.id, null, channel.type, channel.index, 0);
		ArrayList list = new ArrayList();
		list.add(memoryChannel);
		MemoryChannelCache.getInstance().addChannels(list);
		// This cast works because AlarmFragment builds the adapter with a RootActivity as its
		// context.
		RootActivity root = (RootActivity)parent.adapter.context;
		root.getController().selectMenuItem(BaseFragment.MODE_LIVE);
	}

}
