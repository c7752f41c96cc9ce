/*
 * A LinearLayout that draws a doubled 2-pixel outline to show its state. The outline uses the
 * btn_add_blue color when the view is marked replaced, the bg_view_select color when it is
 * selected, and transparent otherwise. The replaced state takes priority over the selected state.
 * Changing the selection notifies an optional ToggleListener and triggers a redraw.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elvoro.iVMS.R;

public class WindowLinearLayout extends LinearLayout {

	/**
	 * Refreshed from the measured size on every draw; the outline is skipped while either value is
	 * 0.
	 */
	private int measuredWidth;
	private int measuredHeight;

	private boolean viewSelected = false;
	private boolean viewReplaced = false;

	private ToggleListener onViewSelectedListener;

	public WindowLinearLayout(Context context) {
		super(context);
	}

	public WindowLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final boolean isViewSelected() {
		return viewSelected;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();

		Paint pt = new Paint();
		if (measuredWidth > 0 && measuredHeight > 0) {
			pt.setStyle(Style.STROKE);
			pt.setStrokeWidth(2);
			if (viewReplaced) {
				pt.setColor(getResources().getColor(R.color.btn_add_blue));
			} else {
				if (viewSelected) {
					pt.setColor(getResources().getColor(R.color.bg_view_select));
				} else {
					pt.setColor(Color.TRANSPARENT);
				}
			}
			pt.setAntiAlias(true);
			// Two stroked rectangles, the second inset by 2 pixels, together give a thicker
			// border. A corner radius of 0 makes them plain rectangles.
			canvas.drawRoundRect(new RectF(0, 0, measuredWidth, measuredHeight), 0.0F, 0.0F, pt);
			canvas.drawRoundRect(new RectF(2, 2, measuredWidth - 2, measuredHeight - 2), 0.0F, 0.0F, pt);
		}

	}

	public void setOnViewSelectedListener(ToggleListener listener) {
		onViewSelectedListener = listener;
	}

	/**
	 * Only stores the flag and does not call invalidate, unlike setViewSelected, so the new
	 * outline shows on the next redraw.
	 */
	public void setViewReplaced(boolean viewReplaced) {
		this.viewReplaced = viewReplaced;
	}

	/**
	 * The listener fires on every call, even when the value has not changed.
	 */
	public void setViewSelected(boolean viewSelected) {
		this.viewSelected = viewSelected;
		if (onViewSelectedListener != null) {
			onViewSelectedListener.onToggled(viewSelected);
		}
		invalidate();
	}
}
