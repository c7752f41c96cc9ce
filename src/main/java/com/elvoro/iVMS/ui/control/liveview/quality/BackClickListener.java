/*
 * Click handler for the close control. It sets a cancelled result with no data and finishes the
 * quality activity, so no settings go back to the caller.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener {
	final CustomQualityActivity activity;
	BackClickListener(final CustomQualityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}
}
