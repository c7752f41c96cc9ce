/*
 * Click handler that sets result code 444 on the activity and then finishes it.
 */
package com.elvoro.iVMS.ui.control.channel;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ChannelListActivity activity;

	CancelClickListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.setResult(444);
		activity.finish();
	}
}
