package com.elvoro.iVMS.ui.component;

//Play--Toggle関連参考
public interface ToggleListener {
	/**
	 * 状态切换回调
	 * @param state 当前状态
	 */
	public abstract void onToggled(boolean state);
}
