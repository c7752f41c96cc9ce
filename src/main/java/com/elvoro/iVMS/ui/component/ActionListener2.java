/*
 * Callback contract with a single no-argument method, onAction, for reporting an action.
 */
package com.elvoro.iVMS.ui.component;

public interface ActionListener2 {

	/**
	 * 操作处理
	 */
	public abstract void onAction();
}
