/*
 * Reloads the fragment's files on a worker thread, then on the UI thread either shows the empty
 * view or refreshes and expands every group.
 */
package com.elvoro.iVMS.ui.control.images;

import android.os.AsyncTask;
import android.view.View;

/**
 * Load images
 */
final class LoadGroupsTask extends AsyncTask<Object, Void, Object> {

	final PictureVideoFragment fragment;

	LoadGroupsTask(PictureVideoFragment frg) {
		fragment = frg;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fragment.reloadFiles();
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast unboxes reloadFiles' result, so it must be a non-null Boolean; false or an
		// empty group list shows the empty view.
		if ((Boolean)result) {
			if (fragment.groups.isEmpty()) {
				fragment.emptyView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyView.setVisibility(View.INVISIBLE);
			}
			fragment.adapter.notifyDataSetChanged();
			// Expansion follows notifyDataSetChanged so getGroupCount counts the reloaded groups.
			for (int idx = 0; idx < fragment.adapter.getGroupCount(); idx++) {
				fragment.listView.expandGroup(idx);
			}
		} else {
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
