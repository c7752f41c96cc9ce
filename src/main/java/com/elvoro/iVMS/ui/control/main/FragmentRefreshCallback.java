/*
 * Refreshable that forwards refresh to the fragment's refreshLive, resetting its landscape timer.
 */
package com.elvoro.iVMS.ui.control.main;

final class FragmentRefreshCallback implements Refreshable {

	final BaseFragment fragment;

	FragmentRefreshCallback(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void refresh() {
		this.fragment.refreshLive();
	}
}
