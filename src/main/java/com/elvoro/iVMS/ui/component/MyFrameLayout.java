/*
 * FrameLayout that passes each onSizeChanged, after the superclass has handled it, to one optional
 * BoundsListener with the new and old width and height. A second setOnSizeChangedListener replaces
 * the first, and null turns the forwarding off.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Content frame of the main screen. A size change is passed on as (width, height, old width,
 * old height), so a listener sees which side changed.
 */
public class MyFrameLayout extends FrameLayout {

	private BoundsListener sizeListener;

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListener(BoundsListener listener) {
		sizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeListener != null) {
			sizeListener.onBoundsChanged(w, h, oldw, oldh);
		}
	}
}
