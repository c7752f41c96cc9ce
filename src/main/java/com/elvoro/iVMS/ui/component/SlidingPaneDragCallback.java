/*
 * ViewDragHelper callback that lets the user drag SlidingPaneLayout's slideable view horizontally
 * within its slide range. On release it settles the view fully open or fully closed. Once idle it
 * sends open or close notifications and records the state in preservedOpen. Dragging is refused
 * while the pane is locked.
 */
package com.elvoro.iVMS.ui.component;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

final class SlidingPaneDragCallback extends ViewDragHelper.Callback {

	final SlidingPaneLayout pane;

	private SlidingPaneDragCallback(SlidingPaneLayout slidingpanelayout) {
		super();
		pane = slidingpanelayout;
	}

	SlidingPaneDragCallback(SlidingPaneLayout slidingpanelayout, byte byte0) {
		this(slidingpanelayout);
	}

	/**
	 * Keeps left between padding plus margin and that value plus slideRange. For example, with
	 * padding 10, margin 0 and range 200, left −5 becomes 10 and left 300 becomes 210.
	 */
	public final int clampViewPositionHorizontal(View view, int left, int dx) {
		final PaneLayoutParams lp = (PaneLayoutParams)pane.slideableView.getLayoutParams();
		int i = (pane.getPaddingLeft() + lp.leftMargin);
		int j = i + pane.slideRange;
		return Math.min(Math.max(left, i), j);
	}

	public final int getViewHorizontalDragRange(View child) {
		return pane.slideRange;
	}

	public final void onEdgeDragStarted(int i, int j) {
		// Any edge drag captures the slideable view, whichever edge flag was passed.
		pane.dragHelper.captureChildView(this.pane.slideableView, j);
	}

	public final void onViewCaptured(View view, int i) {
		pane.updateObscuredViews();
	}

	public final void onViewDragStateChanged(int i) {
		// State 0 is STATE_IDLE. Notifications fire only after settling, and an offset of exactly
		// 0 means closed.
		if (pane.dragHelper.getViewDragState() == 0) {
			if (pane.slideOffset == 0.0F) {
				pane.dispatchChildHidden(pane.slideableView);
				SlidingPaneLayout slidingpanelayout = pane;
				View view = pane.slideableView;
				slidingpanelayout.dispatchOnPanelClosed();
				pane.preservedOpen = false;
			} else {
				SlidingPaneLayout slidingpanelayout1 = pane;
				View view1 = pane.slideableView;
				slidingpanelayout1.dispatchOnPanelOpened();
				pane.preservedOpen = true;
			}
		}
	}

	public final void onViewPositionChanged(View view, int i, int j, int k, int l) {
		// The new left position drives the pane's offset update before it redraws.
		pane.setAltPane(i);
		pane.invalidate();
	}

	/**
	 * 滑动手指抬起的事件回调
	 */
	public final void onViewReleased(View view, float xvel, float yvel) {
		int left = 0;
		final PaneLayoutParams lp = (PaneLayoutParams)view.getLayoutParams();
		int i = (pane.getPaddingLeft() + lp.leftMargin);
		// A rightward fling opens the pane. With no velocity, it opens only past halfway; for
		// example, offset 0.6 opens and 0.5 closes. A leftward fling always closes.
		if ((xvel > 0.0F) || (xvel == 0.0F && pane.slideOffset > 0.5F)) {
			left = pane.slideRange;
		}
		pane.dragHelper.settleCapturedViewAt((i+left), view.getTop());
		pane.invalidate();
	}

	public final boolean tryCaptureView(View view, int i) {
		boolean flag;
		// A locked pane captures nothing, and unlocked panes capture only children whose params
		// are marked slideable.
		if (pane.locked) {
			flag = false;
		} else {
			flag = ((PaneLayoutParams) view.getLayoutParams()).slideable;
		}
		return flag;
	}
}
