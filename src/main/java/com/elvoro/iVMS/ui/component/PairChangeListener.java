package com.elvoro.iVMS.ui.component;

import android.graphics.RectF;

/**
 * Both rects arrive together so a listener can compare the zoom state before and after.
 */
public interface PairChangeListener {

	/**
	 * 取用Zoom操作之后图片显示的状态 
	 * @param previousRect   操作之前图片的状态
	 * @param currentRect  操作之后图片的状态
	 */
	public void onPairChanged(RectF previousRect, RectF currentRect);
}
