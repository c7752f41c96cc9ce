package com.elvoro.iVMS.ui.component;

/**
 * 
 *   监听当前视图的状态
 */
public interface VisibilityListener {

	/**
	 *   Visibility 内容控件的显示状态，辅助控件的展开收缩
	 * @param isShow
	 */
	public abstract void onVisibilityChanged(boolean isShow);
}
