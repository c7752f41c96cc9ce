package com.elvoro.iVMS.ui.component.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of numbers. Dragging it moves the current item one row at a time; an animated
 * setCurrentItem steps there row by row. Every change of the current item reaches the changing
 * listeners; a drag or an animated move is framed by the scrolling listeners.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	private static final int STEP_DELAY = 40;

	private NumericWheelAdapter adapter;
	private boolean cyclic;
	private int currentItem;
	/** Pixels the rows are moved by a drag that has not made a whole row yet. */
	private int scrollingOffset;
	private boolean scrolling;
	private float lastTouchY;
	private int targetItem = -1;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final List<WheelChangedListener> changingListeners = new ArrayList<WheelChangedListener>();
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	private final Runnable stepRunnable = new Runnable() {
		public void run() {
			stepToTarget();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.BLACK);
		linePaint.setColor(0xFF2A7FD4);
		linePaint.setStrokeWidth(2 * density);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		scrollingOffset = 0;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * A cyclic wheel wraps an index outside its items; another wheel ignores it. An animated move
	 * takes the shorter way round and changes the current item on later steps.
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (targetItem >= 0 && (!animated || index == currentItem)) {
			removeCallbacks(stepRunnable);
			targetItem = -1;
			notifyScrollingFinished();
		}
		if (!animated) {
			changeItem(index);
			return;
		}
		if (index == currentItem) {
			return;
		}
		if (targetItem < 0) {
			notifyScrollingStarted();
		}
		targetItem = index;
		removeCallbacks(stepRunnable);
		postDelayed(stepRunnable, STEP_DELAY);
	}

	public void addChangingListener(WheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void changeItem(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		for (WheelChangedListener listener : new ArrayList<WheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private void stepToTarget() {
		int count = adapter.getItemsCount();
		int distance = targetItem - currentItem;
		if (cyclic && Math.abs(distance) > count / 2) {
			distance -= Integer.signum(distance) * count;
		}
		changeItem(((currentItem + Integer.signum(distance)) % count + count) % count);
		if (currentItem != targetItem) {
			postDelayed(stepRunnable, STEP_DELAY);
		} else {
			targetItem = -1;
			notifyScrollingFinished();
		}
	}

	private void notifyScrollingStarted() {
		for (WheelScrollListener listener : new ArrayList<WheelScrollListener>(scrollingListeners)) {
			listener.onScrollingStarted();
		}
	}

	private void notifyScrollingFinished() {
		for (WheelScrollListener listener : new ArrayList<WheelScrollListener>(scrollingListeners)) {
			listener.onScrollingFinished(this);
		}
	}

	private int getItemHeight() {
		int height = getHeight() / VISIBLE_ITEMS;
		return height > 0 ? height : (int) (textPaint.getTextSize() * 2);
	}

	/** A drag down brings earlier items; each whole row moved changes the current item by one. */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		int rows = scrollingOffset / itemHeight;
		if (rows == 0) {
			invalidate();
			return;
		}
		int count = adapter.getItemsCount();
		int pos = currentItem - rows;
		scrollingOffset -= rows * itemHeight;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0 || pos >= count) {
			pos = Math.max(0, Math.min(count - 1, pos));
			scrollingOffset = 0;
		}
		changeItem(pos);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				notifyScrollingStarted();
			}
			doScroll((int) (event.getY() - lastTouchY));
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollingOffset = 0;
			invalidate();
			if (scrolling) {
				scrolling = false;
				notifyScrollingFinished();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize((int) (textPaint.getTextSize() * 2) * VISIBLE_ITEMS, heightMeasureSpec);
		int width = resolveSize((int) (textPaint.getTextSize() * 3), widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		int count = adapter.getItemsCount();
		int centerY = getHeight() / 2;
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			textPaint.setAlpha(i == 0 ? 255 : 120);
			canvas.drawText(adapter.getItem(index), getWidth() / 2, centerY + i * itemHeight + scrollingOffset - textOffset,
					textPaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
	}
}
