package com.elvoro.iVMS.ui.component;

/**
 *播放的回调接口
 */
public interface PlayItemCallback {
	
	/**
	 * 回复播放的初始窗口状态
	 */
	public void onReset();
	
	
	/**
	 * Called when a play window becomes the selected one; selected is its container.
	 */
	public void onItemSelected(PlayItemContainer selected);
	
	/**
	 * 视频窗口移动回调
	 * @param selected 选中的item
	 * @param startPos 起始行
	 * @param endPos 结束行
	 */
	public void onItemMoved(PlayItemContainer selected,int startPos,int endPos);
	
	
	/**
	 * 拖动finish之后的回调 
	 */			
	public void onItemSwapped(PlayItemContainer selected,PlayItemContainer target);
	
}
