package com.elvoro.iVMS.ui.component;

/**
 * pageIndex picks the page; hasFocus and flag are two separate booleans.
 */
public interface PageSelectListener {
	/**
	 * 选中页面的发数据到视频页
	 * @param pageIndex
	 * @param hasFocus
	 * @param flag  标记 
	 */
	public void onPageSelected(int pageIndex,boolean hasFocus,boolean flag);

}
