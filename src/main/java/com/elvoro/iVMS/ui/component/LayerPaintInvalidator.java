/*
 * Instead of invalidating a region, applies the child's dimPaint as its layer paint. The child's
 * layout params must be PaneLayoutParams, or the cast fails.
 */
package com.elvoro.iVMS.ui.component;

import android.support.v4.view.ViewCompat;
import android.view.View;

final class LayerPaintInvalidator extends DefaultViewInvalidator {
	public final void invalidateChildRegion(SlidingPaneLayout parent, View child) {
		ViewCompat.setLayerPaint(child, ((PaneLayoutParams) child.getLayoutParams()).dimPaint);
	}
}
