package com.elvoro.iVMS.ui.component;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * This class is posted by SlidingPaneLayout to reset a child view's layer type
 * to none once the child still belongs to the pane
 */
final class PaneLayerCleanup implements Runnable {

	final SlidingPaneLayout pane;
	final View child;

	PaneLayerCleanup(SlidingPaneLayout slidingPaneLayout, View childView) {
		super();
		pane = slidingPaneLayout;
		child = childView;
	}

	public final void run() {
		// Resets the layer only if the child is still attached to this pane, since it may have
		// been removed before this ran.
		if (child.getParent() == pane) {
			ViewCompat.setLayerType(child, 0, null);
			pane.hideChild(child);
		}
		// Always removes itself, even when the child is detached, so the list cannot keep stale
		// tasks.
		pane.postedRunnables.remove(this);
	}
}
