/*
 * A source of a current time value, read as a long on demand.
 */
package com.elvoro.iVMS.b.player.core;

public interface TimeSource {
	/**
	 * 获取当前时钟
	 * 
	 * @return
	 */
	long getTime();
}
