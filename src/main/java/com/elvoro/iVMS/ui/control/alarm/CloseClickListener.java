/*
 * The setting screen's left header button finishes AlarmSettingActivity, which returns to the
 * screen that started it.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseClickListener implements OnClickListener {

	final AlarmSettingActivity activity;
	CloseClickListener(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
