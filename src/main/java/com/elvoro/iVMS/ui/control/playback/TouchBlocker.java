/*
 * Swallows every touch on the view it is attached to by returning true, so views beneath it never
 * receive the event.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements View.OnTouchListener {
	final PlaybackFragment fragment;

	TouchBlocker(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	public final boolean onTouch(View arg0, MotionEvent arg1) {
		// 消费所有触摸事件，不向下传递
		return true;
	}

}
