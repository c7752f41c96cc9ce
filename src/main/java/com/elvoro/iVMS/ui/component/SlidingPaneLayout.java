/*
 * Lays its children out left to right. Measuring marks as slideable every child that no longer
 * fits, and the last such child becomes slideableView. slideOffset, from 0 to 1, places that view
 * between its closed left and closed left plus slideRange; ViewDragHelper moves it through the
 * drag callback, and setAltPane turns its new left back into slideOffset. While open, the content
 * can be dimmed by a hardware layer with a colour filter, and a tap on it closes the pane. Until
 * the first layout after attach, open and close only record preservedOpen, which onLayout turns
 * into the starting offset.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Side menu pane: the first child is the menu, the last one (the content) lies over it and slides
 * right to show it. Dragging is done by SlidingPaneDragCallback; PanelCallback hears onShow when the
 * pane has opened and onHide when it has closed.
 */
public class SlidingPaneLayout extends ViewGroup {

	/**
	 * In dp per second; the constructor multiplies it by the display density to get pixels.
	 */
	private static final int MIN_FLING_VELOCITY = 400;

	/** Colour that dims the content while the menu shows; 0 leaves it undimmed. */
	private int sliderFadeColor = 0xcccccccc;
	private PanelCallback listener;
	/**
	 * Set by onMeasure: true when any child overflowed the available width.
	 */
	private boolean canSlide;
	/**
	 * True from attach until the first onLayout; meanwhile slideTo only records the wanted state.
	 */
	private boolean firstLayout = true;
	/**
	 * Down position, used to tell a vertical move or a tap from a drag.
	 */
	private float initialMotionX;
	private float initialMotionY;
	private final ViewInvalidator invalidator;

	View slideableView;
	/**
	 * Distance in pixels from closed to fully open, set in onLayout. setAltPane divides by it, and
	 * a float division by zero gives infinity or NaN rather than throwing.
	 */
	int slideRange;
	/** 0 closed, 1 fully open. */
	float slideOffset;
	final ViewDragHelper dragHelper;
	/**
	 * The wanted open state, kept across the first layout and through saved instance state.
	 */
	boolean preservedOpen;
	/**
	 * Set when a move turns out vertical; the rest of that gesture is left to the children until
	 * the next down clears it.
	 */
	boolean locked;
	/**
	 * Layer cleanups posted by dimChildView; onDetachedFromWindow runs every entry and clears the
	 * list. It is a raw list, cast back to Runnable when run.
	 */
	final ArrayList postedRunnables = new ArrayList();

	public SlidingPaneLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		ViewCompat.setAccessibilityDelegate(this, new SlidingPaneAccessibilityDelegate(this));
		// A sensitivity of 0.5 doubles the helper's touch slop, because the slop is scaled by
		// 1/sensitivity.
		dragHelper = ViewDragHelper.create(this, 0.5F, new SlidingPaneDragCallback(this, (byte) 0));
		dragHelper.setMinVelocity(MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
		invalidator = new LayerPaintInvalidator();
	}

	public void setSliderFadeColor(int color) {
		sliderFadeColor = color;
	}

	public void setPanelSlideListener(PanelCallback listener) {
		this.listener = listener;
	}

	public boolean openPane() {
		return slideTo(1.0F);
	}

	public boolean closePane() {
		return slideTo(0.0F);
	}

	public boolean isOpen() {
		// When nothing can slide, the whole layout fits and counts as open; otherwise only an
		// offset of exactly 1 counts as open.
		return !canSlide || slideOffset == 1.0F;
	}

	/** Before the first layout only the wanted state is kept; onLayout applies it. */
	private boolean slideTo(float offset) {
		// For example, openPane() before the first layout sets preservedOpen to true and returns
		// true without moving anything.
		if (firstLayout) {
			preservedOpen = offset == 1.0F;
			return true;
		}
		if (slideableView == null || !canSlide) {
			return false;
		}
		PaneLayoutParams lp = (PaneLayoutParams) slideableView.getLayoutParams();
		// Target left = padding + margin + offset * range; for example, padding 0, margin 0, range
		// 600 and offset 1 give 600.
		int left = (int) (getPaddingLeft() + lp.leftMargin + offset * slideRange);
		// smoothSlideViewTo starts a settle that computeScroll keeps driving; it returns false
		// when the view is already at the target, and this method then returns false too.
		if (dragHelper.smoothSlideViewTo(slideableView, left, slideableView.getTop())) {
			// Children that dispatchChildHidden hid must be visible before the content moves off
			// them.
			updateObscuredViews();
			ViewCompat.postInvalidateOnAnimation(this);
			return true;
		}
		return false;
	}

	void dispatchOnPanelOpened() {
		if (listener != null) {
			listener.onShow();
		}
		sendAccessibilityEvent(32);
	}

	void dispatchOnPanelClosed() {
		if (listener != null) {
			listener.onHide();
		}
		sendAccessibilityEvent(32);
	}

	/** Shows every child again, before the content starts to move. */
	void updateObscuredViews() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == INVISIBLE) {
				child.setVisibility(VISIBLE);
			}
		}
	}

	/** Hides the children that the closed panel covers completely. */
	void dispatchChildHidden(View panel) {
		// With a null panel no child counts as covered, and the loop never meets the panel, so
		// every child is made visible.
		int left = panel != null ? panel.getLeft() : 0;
		int right = panel != null ? panel.getRight() : 0;
		int top = panel != null ? panel.getTop() : 0;
		int bottom = panel != null ? panel.getBottom() : 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Only children before the panel, drawn beneath it, are checked.
			if (child == panel) {
				break;
			}
			// A child is covered only when the panel is opaque and the child's bounds lie wholly
			// inside the panel's.
			boolean covered = panel != null && ViewCompat.isOpaque(panel) && child.getLeft() >= left
					&& child.getTop() >= top && child.getRight() <= right && child.getBottom() <= bottom;
			child.setVisibility(covered ? INVISIBLE : VISIBLE);
		}
	}

	/** The content has moved to newLeft. */
	void setAltPane(int newLeft) {
		if (slideableView == null) {
			slideOffset = 0.0F;
			return;
		}
		PaneLayoutParams lp = (PaneLayoutParams) slideableView.getLayoutParams();
		// For example, padding 0, margin 0, range 600 and newLeft 300 give 0.5.
		slideOffset = (float) (newLeft - (getPaddingLeft() + lp.leftMargin)) / slideRange;
		if (lp.open) {
			dimChildView(slideableView, slideOffset, sliderFadeColor);
		}
	}

	private void dimChildView(View v, float offset, int fadeColor) {
		PaneLayoutParams lp = (PaneLayoutParams) v.getLayoutParams();
		if (offset > 0.0F && fadeColor != 0) {
			// Alpha scales with the offset while the RGB part stays; for example, alpha 0xcc (204)
			// at offset 0.5 gives 102 (0x66).
			int baseAlpha = (fadeColor & 0xff000000) >>> 24;
			int color = (int) (baseAlpha * offset) << 24 | (fadeColor & 0xffffff);
			if (lp.dimPaint == null) {
				lp.dimPaint = new Paint();
			}
			// SRC_OVER draws the colour over the layer's content, so the layer paint tints the
			// whole view.
			lp.dimPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER));
			// The hardware layer is set only once; later calls just change the paint's filter and
			// redraw through hideChild.
			if (v.getLayerType() != LAYER_TYPE_HARDWARE) {
				v.setLayerType(LAYER_TYPE_HARDWARE, lp.dimPaint);
			}
			hideChild(v);
		} else if (v.getLayerType() != LAYER_TYPE_NONE) {
			if (lp.dimPaint != null) {
				lp.dimPaint.setColorFilter(null);
			}
			// Layer removal is put off to the next animation frame; keeping the cleanup in the
			// list lets onDetachedFromWindow run it too.
			PaneLayerCleanup cleanup = new PaneLayerCleanup(this, v);
			postedRunnables.add(cleanup);
			ViewCompat.postOnAnimation(this, cleanup);
		}
	}

	/** Redraws the child's area through the invalidator. */
	void hideChild(View v) {
		invalidator.invalidateChildRegion(this, v);
	}

	boolean isDimmed(View child) {
		// Dimmed means the layout can slide, the offset is above 0 and the view is marked open;
		// only then does a tap on the view close the pane.
		return child != null && canSlide && slideOffset > 0.0F && ((PaneLayoutParams) child.getLayoutParams()).open;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-attaching resets to first-layout mode, so the next layout sets the offset again from
		// preservedOpen.
		firstLayout = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		firstLayout = true;
		// Runs every pending layer cleanup at once, then empties the list.
		for (int i = 0; i < postedRunnables.size(); i++) {
			((Runnable) postedRunnables.get(i)).run();
		}
		postedRunnables.clear();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec sizes are taken as this view's own size whatever the spec mode.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int availableWidth = width - getPaddingLeft() - getPaddingRight();
		int availableHeight = height - getPaddingTop() - getPaddingBottom();
		int widthRemaining = availableWidth;
		// Reset on every pass; the loop below sets them again from this pass's widths.
		canSlide = false;
		slideableView = null;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			PaneLayoutParams lp = (PaneLayoutParams) child.getLayoutParams();
			if (child.getVisibility() == GONE) {
				// Gone children take no width and are never marked open.
				lp.open = false;
				continue;
			}
			int horizontalMargin = lp.leftMargin + lp.rightMargin;
			int childWidthSpec;
			if (lp.width == LayoutParams.WRAP_CONTENT) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(availableWidth - horizontalMargin, MeasureSpec.AT_MOST);
			} else if (lp.width == LayoutParams.MATCH_PARENT) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(availableWidth - horizontalMargin, MeasureSpec.EXACTLY);
			} else {
				// A fixed width is used as is; margins do not reduce it.
				childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
			}
			int childHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight - lp.topMargin - lp.bottomMargin,
					lp.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
			// A fixed height overrides the spec just built.
			if (lp.height >= 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			}
			child.measure(childWidthSpec, childHeightSpec);
			// For example, width 1080 with a 300 menu and a match-parent content of 1080: 780
			// remains after the menu, then -300, so the content is slideable.
			widthRemaining -= child.getMeasuredWidth() + horizontalMargin;
			lp.slideable = widthRemaining < 0;
			canSlide |= lp.slideable;
			if (lp.slideable) {
				slideableView = child;
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int xStart = getPaddingLeft();
		int nextXStart = xStart;
		if (firstLayout) {
			// On the first layout the pane starts fully open only if open was wanted and a child
			// can slide.
			slideOffset = canSlide && preservedOpen ? 1.0F : 0.0F;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			PaneLayoutParams lp = (PaneLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			if (lp.slideable) {
				// Range is where the previous children end, capped at the inner right edge, minus
				// this view's margins; for example, a menu ending at 300 with margins 0 gives 300.
				int range = Math.min(nextXStart, width - getPaddingRight()) - xStart - lp.leftMargin - lp.rightMargin;
				slideRange = range;
				// open holds when the view's centre, at the fully open position, lies past the
				// inner right edge; in the example, 0 + 300 + 540 = 840, which is not above 1080,
				// so that content is not marked open.
				lp.open = xStart + lp.leftMargin + range + childWidth / 2 > width - getPaddingRight();
				// For example, offset 0.5 with range 300 puts the content's left at 150.
				xStart += (int) (range * slideOffset) + lp.leftMargin;
			} else {
				xStart = nextXStart;
			}
			int childTop = getPaddingTop() + lp.topMargin;
			child.layout(xStart, childTop, xStart + childWidth, childTop + child.getMeasuredHeight());
			// Adds the laid-out child's width, which here equals its measured width.
			nextXStart += child.getWidth();
		}
		if (firstLayout) {
			// Dimming and hiding are applied here only on the first layout; after that, setAltPane
			// dims as the content moves.
			if (canSlide && slideableView != null && ((PaneLayoutParams) slideableView.getLayoutParams()).open) {
				dimChildView(slideableView, slideOffset, sliderFadeColor);
			}
			dispatchChildHidden(slideableView);
		}
		firstLayout = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// With nothing to slide, or after a gesture turned vertical, events get the default
		// handling; a new down clears the lock below.
		if (!canSlide || (locked && action != MotionEvent.ACTION_DOWN)) {
			dragHelper.cancel();
			return super.onInterceptTouchEvent(ev);
		}
		// The gesture is over: any drag is dropped and the children get the up.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			dragHelper.cancel();
			return false;
		}
		boolean interceptTap = false;
		if (action == MotionEvent.ACTION_DOWN) {
			locked = false;
			initialMotionX = ev.getX();
			initialMotionY = ev.getY();
			// A down on the dimmed content is intercepted so that onTouchEvent can turn the tap
			// into a close.
			interceptTap = dragHelper.isViewUnder(slideableView, (int) initialMotionX, (int) initialMotionY)
					&& isDimmed(slideableView);
		} else if (action == MotionEvent.ACTION_MOVE) {
			float adx = Math.abs(ev.getX() - initialMotionX);
			float ady = Math.abs(ev.getY() - initialMotionY);
			// A move mostly vertical and past the slop hands the gesture to the children and locks
			// out interception until the next down.
			if (adx > dragHelper.getTouchSlop() && ady > adx) {
				dragHelper.cancel();
				locked = true;
				return false;
			}
		}
		return dragHelper.shouldInterceptTouchEvent(ev) || interceptTap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canSlide) {
			return super.onTouchEvent(ev);
		}
		// The helper gets every event first; the tap check below only adds closing the pane.
		dragHelper.processTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			initialMotionX = ev.getX();
			initialMotionY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isDimmed(slideableView)) {
			// A tap on the dimmed content closes the pane.
			float dx = ev.getX() - initialMotionX;
			float dy = ev.getY() - initialMotionY;
			int slop = dragHelper.getTouchSlop();
			// A tap is a release closer than the slop to the down point, compared squared to avoid
			// a square root; for example, slop 16 allows a squared distance of up to 255.
			if (dx * dx + dy * dy < slop * slop
					&& dragHelper.isViewUnder(slideableView, (int) ev.getX(), (int) ev.getY())) {
				closePane();
			}
		}
		// While sliding is possible, every event is consumed so the drag keeps receiving them.
		return true;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			// If the layout stopped being slideable during a settle, the settle is stopped.
			if (!canSlide) {
				dragHelper.abort();
				return;
			}
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The menu is drawn only where the content does not cover it.
		int save = canvas.save();
		if (canSlide && child != slideableView && slideableView != null) {
			// Clips every other child to the left of the content's current left edge, so only the
			// uncovered strip is drawn; for example, content at 150 with padding 0 shows 150
			// pixels of menu.
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), Math.min(child.getRight(), slideableView.getLeft()),
					getHeight() - getPaddingBottom());
		}
		boolean result = super.drawChild(canvas, child, drawingTime);
		// restoreToCount removes the clip before the next child draws.
		canvas.restoreToCount(save);
		return result;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new PaneLayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Margins are kept when the given params carry them.
		return p instanceof MarginLayoutParams ? new PaneLayoutParams((MarginLayoutParams) p) : new PaneLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof PaneLayoutParams && super.checkLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new PaneLayoutParams(getContext(), attrs);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		// Before any slide is possible, the wanted state is saved instead of the computed one.
		ss.isOpen = canSlide ? isOpen() : preservedOpen;
		return ss;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Before the first layout, open and close here only set preservedOpen, and the line after
		// sets it again in any case.
		if (ss.isOpen) {
			openPane();
		} else {
			closePane();
		}
		preservedOpen = ss.isOpen;
	}

	static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		boolean isOpen;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, byte unused) {
			super(in);
			// Read order matches writeToParcel: the superclass state, then one int where nonzero
			// means open.
			isOpen = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(isOpen ? 1 : 0);
		}
	}
}
