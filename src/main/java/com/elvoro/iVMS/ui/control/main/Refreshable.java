package com.elvoro.iVMS.ui.control.main;

/**
 * 刷新页面接口
 *
 */
public interface Refreshable {
	/**
	 * 刷新页面
	 */
	void refresh();

}
