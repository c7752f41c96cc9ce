/*
 * Accessibility delegate for SlidingPaneLayout. When it builds a node, it copies the default node
 * details into the real node and reports the layout's class name. It lists only the children that
 * are visible and not dimmed. It also blocks accessibility events from dimmed children, so screen
 * readers ignore the covered pane.
 */
package com.elvoro.iVMS.ui.component;

import android.graphics.Rect;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

final class SlidingPaneAccessibilityDelegate extends AccessibilityDelegateCompat {

	private boolean isDimmedView(View child) {
		return pane.isDimmed(child);
	}

	public final void onInitializeAccessibilityNodeInfo(View host,
			AccessibilityNodeInfoCompat info) {
		// Filling a copy through super and then copying fields across lets the child list be
		// rebuilt here rather than inherited.
		AccessibilityNodeInfoCompat superNodeInfo = AccessibilityNodeInfoCompat
				.obtain(info);
		super.onInitializeAccessibilityNodeInfo(host, superNodeInfo);
		// The one bounds rectangle is reused for both parent and screen bounds, which avoids an
		// allocation on each call.
		Rect tmpRect = bounds;
		superNodeInfo.getBoundsInParent(tmpRect);
		info.setBoundsInParent(tmpRect);
		superNodeInfo.getBoundsInScreen(tmpRect);
		info.setBoundsInScreen(tmpRect);
		info.setVisibleToUser(superNodeInfo.isVisibleToUser());
		info.setPackageName(superNodeInfo.getPackageName());
		info.setClassName(superNodeInfo.getClassName());
		info.setContentDescription(superNodeInfo.getContentDescription());
		info.setEnabled(superNodeInfo.isEnabled());
		info.setClickable(superNodeInfo.isClickable());
		info.setFocusable(superNodeInfo.isFocusable());
		info.setFocused(superNodeInfo.isFocused());
		info.setAccessibilityFocused(superNodeInfo.isAccessibilityFocused());
		info.setSelected(superNodeInfo.isSelected());
		info.setLongClickable(superNodeInfo.isLongClickable());
		info.addAction(superNodeInfo.getActions());
		info.setMovementGranularities(superNodeInfo.getMovementGranularities());
		// The copy is recycled only after every field has been read; reading it after recycle
		// would return pooled data.
		superNodeInfo.recycle();
		// This overrides the class name copied above, so the node reports SlidingPaneLayout.
		info.setClassName(SlidingPaneLayout.class.getName());
		info.setSource(host);
		ViewParent viewparent = ViewCompat.getParentForAccessibility(host);
		if (viewparent instanceof View) {
			info.setParent((View) viewparent);
		}
		int count = pane.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = pane.getChildAt(i);
			if (!isDimmedView(child)
					&& child.getVisibility() == View.VISIBLE) {
				// 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, which forces each listed child to be
				// exposed.
				ViewCompat.setImportantForAccessibility(child, 1);
				info.addChild(child);
			}
		}

	}

	public final boolean onRequestSendAccessibilityEvent(ViewGroup viewgroup,
			View child, AccessibilityEvent accessibilityevent) {
		// Events from a dimmed child return false, so they never reach the accessibility service.
		if (!isDimmedView(child)) {
			return super.onRequestSendAccessibilityEvent(viewgroup, child,
					accessibilityevent);
		} else {
			return false;
		}
	}

	public final void onInitializeAccessibilityEvent(View host,
			AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(host, event);
		event.setClassName(SlidingPaneLayout.class.getName());
	}

	/**
	 * Scratch rectangle shared across calls, which makes this delegate usable only on the UI
	 * thread.
	 */
	private final Rect bounds = new Rect();
	final SlidingPaneLayout pane;

	SlidingPaneAccessibilityDelegate(SlidingPaneLayout slidingPaneLayout) {
		super();
		pane = slidingPaneLayout;
	}
}
