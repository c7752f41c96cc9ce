/*
 * Click handler set on the activity's options bar. Like the back control, it sets a cancelled
 * result with no data and finishes the quality activity.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

final class CloseClickListener implements OnClickListener {
	final CustomQualityActivity activity;
	CloseClickListener(final CustomQualityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}
}
