/*
 * Callback that RetryManager invokes on each tick of its ListenerRegistry timer.
 */
package com.elvoro.iVMS.playback;

/**
 * Ticked by RetryManager while a live stream plays.
 */
interface RetryListener {
	void onRetry();
}
