/*
 * Click handler on the activity's summary text. It shows the confirm dialog, whose positive button
 * returns the chosen quality.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import android.view.View;
import android.view.View.OnClickListener;

final class ShowDialogClickListener implements OnClickListener {
	final CustomQualityActivity activity;
	ShowDialogClickListener(final CustomQualityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.confirmDialog.show();
	}
}
