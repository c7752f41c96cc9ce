/*
 * Timeout handler for the fragment's timer; it calls resume, which clears the fragment's paused
 * flag.
 */
package com.elvoro.iVMS.ui.control.main;

import com.elvoro.iVMS.ui.control.liveview.TimeoutCallback;

final class ResumeCallback implements TimeoutCallback {
	final BaseFragment fragment;

	ResumeCallback(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTimeout() {
		this.fragment.resume();
	}
}
