/*
 * Opens AboutActivity on click, using the owning LocalConfigFragment's root activity as the intent
 * context and the fragment itself to start it.
 */
package com.elvoro.iVMS.ui.control.config;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class LocalConfigAboutListener implements OnClickListener {
	final LocalConfigFragment fragment;
	LocalConfigAboutListener(LocalConfigFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent tmpIntent = new Intent();
		tmpIntent.setClass(fragment.getRootActivity(), AboutActivity.class);
		fragment.startActivity(tmpIntent);
	}

}
