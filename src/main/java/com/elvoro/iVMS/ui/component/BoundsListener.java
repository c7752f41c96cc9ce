package com.elvoro.iVMS.ui.component;

/**
 * Gives a view's new size and its size before the change.
 */
public interface BoundsListener {

	/**
	 * boundries 取用当前位置窗口的边界通知
	 * @param width     窗口的宽度
	 * @param height    窗口的高度
	 * @param oldWidth  变化前窗口的宽度
	 * @param oldHeight 变化前窗口的高度
	 */
	public void onBoundsChanged(int width, int height, int oldWidth, int oldHeight);
}
