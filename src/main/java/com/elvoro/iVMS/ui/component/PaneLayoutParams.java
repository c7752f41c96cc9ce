/*
 * Margin layout parameters for SlidingPaneLayout children. They add a weight that can be read from
 * XML, plus per-child state: a dim paint and the open and slideable flags.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

public final class PaneLayoutParams extends MarginLayoutParams {

	/**
	 * A single-attribute array passed to obtainStyledAttributes, so index 0 of the result holds
	 * the weight value.
	 */
	private static final int[] ATTRS;

	static {
		int[] ids = new int[1];
		ids[0] = 16843137;
		ATTRS = ids;
	}

	Paint dimPaint;
	boolean open;
	boolean slideable;

	public float weight = 0.0F;

	/**
	 * -1 is MATCH_PARENT, so the default fills both dimensions, and the width-only constructor
	 * keeps the height at MATCH_PARENT.
	 */
	public PaneLayoutParams() {
		super(-1, -1);
	}

	public PaneLayoutParams(int width) {
		super(width, -1);
	}

	public PaneLayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
		TypedArray a = c.obtainStyledAttributes(attrs, ATTRS);
		this.weight = a.getFloat(0, 0.0F);
		a.recycle();
	}

	public PaneLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}

	public PaneLayoutParams(MarginLayoutParams source) {
		super(source);
	}
}
