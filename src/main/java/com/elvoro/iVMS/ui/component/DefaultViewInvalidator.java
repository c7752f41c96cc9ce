/*
 * Redraws one child of a SlidingPaneLayout by posting an invalidation for the next animation
 * frame. Only the area of the parent covered by the child's current bounds is invalidated.
 */
package com.elvoro.iVMS.ui.component;

import android.support.v4.view.ViewCompat;
import android.view.View;

class DefaultViewInvalidator implements ViewInvalidator {

	public DefaultViewInvalidator() {
		super();
	}

	public void invalidateChildRegion(SlidingPaneLayout parent, View child) {
		ViewCompat.postInvalidateOnAnimation(parent, child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
	}
}
