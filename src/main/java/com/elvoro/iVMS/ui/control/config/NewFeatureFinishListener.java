/*
 * Ends the new-feature guide on click; when the guide was opened with fromLoading set, it first
 * starts RootActivity.
 */
package com.elvoro.iVMS.ui.control.config;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvoro.iVMS.ui.control.main.RootActivity;

final class NewFeatureFinishListener implements OnClickListener {
	final NewFeatureActivity activity;
	NewFeatureFinishListener(NewFeatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.fromLoading) {
			Intent intent = new Intent();
			intent.setClass(activity, RootActivity.class);
			activity.startActivity(intent);
		}
		
		
		// Runs in both cases, so the guide always closes after a click.
		activity.finish();
	}

}
