/*
 * Strategy for redrawing one child of a SlidingPaneLayout, either by invalidating its region or by
 * setting a layer paint.
 */
package com.elvoro.iVMS.ui.component;

import android.view.View;

interface ViewInvalidator {
	void invalidateChildRegion(SlidingPaneLayout slidingPaneLayout, View view);
}
