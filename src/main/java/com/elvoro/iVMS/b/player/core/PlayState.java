package com.elvoro.iVMS.b.player.core;

/**
 * StartThread sets IDLE, not STARTFAIL, when a start fails.
 */
public enum PlayState {
	/**
	 * 空闲
	 */
	IDLE,
	/**
	 * 正在启动
	 */
	STARTING,
	/**
	 * 启动失败
	 */
	STARTFAIL,
	/**
	 * 正在播放
	 */
	PLAYING,
	/**
	 * 正在停止
	 */
	STOPING;
}
