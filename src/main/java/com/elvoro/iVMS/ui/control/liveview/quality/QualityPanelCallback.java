/*
 * Hooks that QualityPanel calls when its panel shows or hides, and after a stream switch succeeds.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

public interface QualityPanelCallback {
	void onPanelShow();
	void onPanelHide();
	void onSelectionChanged();
}
