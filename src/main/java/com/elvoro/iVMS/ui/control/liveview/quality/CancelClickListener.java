/*
 * Dialog button handler that only cancels the dialog it is attached to. It leaves the quality
 * activity, its stored settings and its result untouched.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelClickListener implements OnClickListener {
	final CustomQualityActivity activity;
	CancelClickListener(final CustomQualityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
