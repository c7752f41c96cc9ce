package com.elvoro.iVMS.ui.component;

/**
 * 关闭对话框的通知
 * */
public interface DismissListener {

	/**
	 * onDismiss 关闭对话框的通知
	 */
	public void onDismiss();
}
