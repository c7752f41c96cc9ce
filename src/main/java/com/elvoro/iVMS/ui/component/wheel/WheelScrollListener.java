package com.elvoro.iVMS.ui.component.wheel;

/**
 * Hears a wheel scroll start (finger down and moving, or an animated move) and end.
 */
public interface WheelScrollListener {
	void onScrollingStarted();

	void onScrollingFinished(WheelView wheel);
}
