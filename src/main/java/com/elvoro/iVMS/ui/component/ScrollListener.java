/*
 * Callback that reports a scroll offset together with the total range it is measured against.
 */
package com.elvoro.iVMS.ui.component;

public interface ScrollListener {
	void onScrolled (int offset, int range);
}
