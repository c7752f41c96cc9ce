/*
 * Runs on each status change from CloudMessageManager: it reloads the fragment's adapter from
 * getDevices, then shows either the empty view or the clear-all button, never both, depending on
 * whether the adapter ends up empty.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.view.View;

import com.elvoro.iVMS.device.api.StatusCallback;
import com.elvoro.iVMS.cloud.manager.CloudMessageManager;

final class AlarmDataChangeListener implements StatusCallback {

	final AlarmFragment fragment;
	
	AlarmDataChangeListener(AlarmFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onStatusChanged() {
		fragment.adapter.setAlarms(CloudMessageManager.getInstance().getDevices());
    	if (fragment.adapter.getCount() == 0) {
    		fragment.emptyView.setVisibility(View.VISIBLE);
    		fragment.clearAllButton.setVisibility(View.GONE);
    	} else {
    		fragment.emptyView.setVisibility(View.GONE);
    		fragment.clearAllButton.setVisibility(View.VISIBLE);
    	}
	}

}
