package com.elvoro.iVMS.ui.component;

/**
 * Gives the top-left corner plus the size, not the right and bottom edges.
 */
public interface BoundsListener {

	/**
	 * boundries 取用当前位置窗口的边界通知
	 * @param left  窗口在左边的坐标
	 * @param top    窗口在上边的坐标
	 * @param width  窗口的宽度
	 * @param height 窗口的高度
	 */
	public void onBoundsChanged(int left, int top, int width, int height);
}
