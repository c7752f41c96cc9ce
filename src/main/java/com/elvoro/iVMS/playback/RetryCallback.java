/*
 * Counts retry ticks for an EzvizStreamPlayer under its lock. When the count reaches
 * RetryManager.maxRetries it reconnects, and resets the count only if that succeeds.
 */
package com.elvoro.iVMS.playback;

final class RetryCallback implements RetryListener {
	final EzvizStreamPlayer owner;
	
	RetryCallback(EzvizStreamPlayer owner) {
		this.owner = owner;
	}
	
	@Override
	public void onRetry() {
		synchronized (owner.lock) {
			owner.retryCount++;
			if (owner.retryCount >= RetryManager.maxRetries) {
				if (owner.reconnect()) {
					owner.retryCount = 0;
				}
			}
		}
	}
}
