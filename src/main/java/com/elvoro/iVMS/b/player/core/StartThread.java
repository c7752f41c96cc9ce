/*
 * Runs a controller's start off the caller's thread. It starts the player unless a stop was
 * already requested, registers the time source with the traffic manager on success, then sets
 * startFinished. Under the state lock it publishes PLAYING or IDLE and calls the listener, but
 * only if no stop arrived in the meantime.
 */
package com.elvoro.iVMS.b.player.core;

import com.elvoro.iVMS.traffic.TrafficManager;
import com.elvoro.iVMS.net.error.ErrorReporter;

final class StartThread extends Thread {

	final PlayController owner;

	StartThread(PlayController controller) {
		this.owner = controller;
	}

	@Override
	public final void run() {
		/**
		 * 已请求停止时不再启动底层播放
		 */
		boolean success = false;
		if (!owner.stopRequested) {
			success = owner.player.startPlayback();
			if( success ){
				TrafficManager.getInstance().addListener(owner.timeSource);
			}
		}
		// StopThread waits for this before it releases the player.
		owner.startFinished = true;
		
		synchronized (owner.getStateLock()) {
			/**
			 * 再次校验停止标志
			 */
			if (!owner.stopRequested) {
				if (success) {
					owner.setState(PlayState.PLAYING);
				} else {
					owner.setState(PlayState.IDLE);

					new Throwable(
							"开启播放失败" + ErrorReporter.getInstance().getLastError());

				}
				if (owner.listener != null) {
					int error = ErrorReporter.getInstance().getLastError();
					owner.listener.onStartFinished(success, error,
							owner.getPlayer());
				}
			}
		}
	}
}
