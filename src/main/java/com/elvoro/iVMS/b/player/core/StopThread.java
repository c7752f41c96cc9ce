package com.elvoro.iVMS.b.player.core;

import com.elvoro.iVMS.traffic.TrafficManager;

final class StopThread extends Thread {
	final PlayController owner;

	StopThread(PlayController controller) {
		this.owner = controller;
	}

	@Override
	public final void run() {

		/**
		 * 等待满足条件后释放底层播放；超时则不释放
		 */
		int count = 0;
		// Polls up to maxWaitCount times at waitIntervalMs each (600 × 50 ms ≈ 30 s) until
		// StartThread has finished. On timeout it returns without stopping the player, removing
		// the time source or notifying the listener.
		while (count < PlayController.maxWaitCount) {

			if (owner.startFinished) {
				break;
			}
			try {
				Thread.sleep(PlayController.waitIntervalMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (PlayController.maxWaitCount - 1 == count) {
				new Throwable("不应该发生，开启预览阻塞!");
				return;
			}
			count++;
		}
		// onStopped is sent only after the player is released and the time source is unregistered.
		owner.player.stopPlayback();
		TrafficManager.getInstance().removeListener(owner.timeSource);
		if (owner.listener != null) {
			owner.listener.onStopped(owner.getPlayer());
		}
	}
}
