/*
 * Callback pair notified when a panel is shown and when it is hidden.
 */
package com.elvoro.iVMS.ui.component;

public interface PanelCallback {
	void onShow();

	void onHide();
}
