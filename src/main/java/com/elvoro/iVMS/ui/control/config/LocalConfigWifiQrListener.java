/*
 * Opens WiFiQRGenrateActivity on click, using the owning LocalConfigFragment's root activity as
 * the intent context and the fragment itself to start it.
 */
package com.elvoro.iVMS.ui.control.config;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class LocalConfigWifiQrListener implements OnClickListener {
	final LocalConfigFragment fragment;
	LocalConfigWifiQrListener(LocalConfigFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent tmpIntent = new Intent();
		tmpIntent.setClass(fragment.getRootActivity(), WiFiQRGenrateActivity.class);
		fragment.startActivity(tmpIntent);
	}

}
