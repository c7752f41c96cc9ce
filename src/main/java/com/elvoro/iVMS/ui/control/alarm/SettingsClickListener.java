/*
 * The settings button opens AlarmSettingActivity from the fragment's root activity.
 * AlarmFragment.onStart disables the button while the network is off.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class SettingsClickListener implements OnClickListener {

	final AlarmFragment fragment;
	SettingsClickListener(AlarmFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getRootActivity(), AlarmSettingActivity.class);
		fragment.startActivity(intent);
	}

}
