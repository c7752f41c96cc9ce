package com.elvoro.iVMS.b.player.core;

import com.elvoro.iVMS.playback2.BasePlayer;

/**
 * Called on PlayController's worker threads, not on the thread that asked to start or stop.
 */
public interface PlayListener {
	/**
	 * 启动结束后回调
	 * 
	 * @param success
	 *            是否启动成功
	 * @param evolution
	 *            错误码
	 * @param player
	 */
	void onStartFinished(boolean success, int evolution, BasePlayer player);

	void onStopped(BasePlayer player);
}
