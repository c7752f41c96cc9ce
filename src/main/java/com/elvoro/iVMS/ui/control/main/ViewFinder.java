/*
 * Wraps the root activity so controller code can look up its views by id.
 */
package com.elvoro.iVMS.ui.control.main;

import android.view.View;

public final class ViewFinder {
	RootActivity activity;
	
	public ViewFinder(RootActivity activity) {
		this.activity = activity;
	}

	public final View getViewById(int id) {
		return activity.findViewById(id);
	}
}
