package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Playback time line. The middle line marks the current time; two hours fit the width, with a
 * label on every hour and the recorded spans drawn as bars. Dragging moves the time: the callback
 * hears onTimeChanged while the finger moves and onDateChanged when it is lifted.
 */
public class TimeBar extends View {

	private static final long VISIBLE_SPAN = 2 * 3600 * 1000L;

	private DateTimeListener callback;
	private long currentTime = System.currentTimeMillis();
	private final List<TimeRange> segments = new ArrayList<TimeRange>();
	private boolean touchDown;
	private float downX;
	private long downTime;
	private final Paint segmentPaint = new Paint();
	private final Paint linePaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TimeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		segmentPaint.setColor(0xFF2A7FD4);
		linePaint.setColor(Color.RED);
		linePaint.setStrokeWidth(2 * density);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(11 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTimeBarCallback(DateTimeListener callback) {
		this.callback = callback;
	}

	/** Shows the time without recorded spans, as for a window that plays nothing. */
	public void resetTime(Date date) {
		segments.clear();
		currentTime = date.getTime();
		invalidate();
	}

	/** Follows playback; ignored while the user holds the bar. */
	public void setCurrentTime(Date date) {
		if (!touchDown) {
			currentTime = date.getTime();
			invalidate();
		}
	}

	/** Elements need getStart() and getEnd() (entity.TimeRange). */
	public void setRecordSegments(List spans) {
		segments.clear();
		if (spans != null) {
			for (Object span : spans) {
				com.elvoro.iVMS.entity.TimeRange range = (com.elvoro.iVMS.entity.TimeRange) span;
				segments.add(new TimeRange(0, 0, 0, 0, range.getStart(), range.getEnd()));
			}
		}
		invalidate();
	}

	public boolean getTouchDownFlag() {
		return touchDown;
	}

	/** The bar moves only through setCurrentTime, which the player's progress drives. */
	public void stopUpdate(Object playItem) {
	}

	public void updateState(Object playItem) {
	}

	/** The bar draws alike in both layouts; the panel behind it changes its background. */
	public void setFullscreen(boolean fullscreen) {
	}

	private float millisPerPixel() {
		return (float) VISIBLE_SPAN / Math.max(1, getWidth());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown = true;
			downX = event.getX();
			downTime = currentTime;
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging right brings earlier times under the middle line.
			currentTime = downTime - (long) ((event.getX() - downX) * millisPerPixel());
			invalidate();
			if (callback != null) {
				callback.onTimeChanged(currentTime);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchDown = false;
			if (callback != null) {
				Calendar date = Calendar.getInstance();
				date.setTimeInMillis(currentTime);
				callback.onDateChanged(date);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float center = getWidth() / 2f;
		float scale = millisPerPixel();
		int height = getHeight();
		for (TimeRange range : segments) {
			range.x = center + (range.startDate.getTimeInMillis() - currentTime) / scale;
			range.width = (range.endDate.getTimeInMillis() - range.startDate.getTimeInMillis()) / scale;
			range.y = height / 2f;
			range.height = height / 2f;
			canvas.drawRect(range.x, range.y, range.x + range.width, range.y + range.height, segmentPaint);
		}
		Calendar hour = Calendar.getInstance();
		hour.setTimeInMillis(currentTime - VISIBLE_SPAN / 2);
		hour.set(Calendar.MINUTE, 0);
		hour.set(Calendar.SECOND, 0);
		hour.set(Calendar.MILLISECOND, 0);
		while (hour.getTimeInMillis() <= currentTime + VISIBLE_SPAN / 2) {
			float x = center + (hour.getTimeInMillis() - currentTime) / scale;
			TimeLabel label = new TimeLabel(hour.get(Calendar.HOUR_OF_DAY) * 3600);
			canvas.drawLine(x, height / 2f, x, height, textPaint);
			canvas.drawText(label.label, x, height / 2f - textPaint.descent(), textPaint);
			hour.add(Calendar.HOUR_OF_DAY, 1);
		}
		canvas.drawLine(center, 0, center, height, linePaint);
	}
}
