/*
 * Background loop that drives the countdown. Each pass sends a what-1 message to the activity's
 * handler, sleeps one second and decrements countdownSeconds, until the value drops below zero.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.os.Message;

final class CountdownRunnable implements Runnable {
	final EZVIZVerifySMSActivity owner;

	CountdownRunnable(EZVIZVerifySMSActivity activity) {
		this.owner = activity;
	}

	public final void run() {
		while (this.owner.countdownSeconds >= 0) {
			Message msg = new Message();
			msg.what = 1;
			if (this.owner.handler != null) {
				this.owner.handler.sendMessage(msg);
			}
			// There is no sleep at 0, so the final enabling update goes out and the loop ends at
			// once. Starting from 3, it sends four messages, at 3, 2, 1 and 0.
			if (this.owner.countdownSeconds != 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			EZVIZVerifySMSActivity eZVIZVerifySMSActivity = this.owner;
			eZVIZVerifySMSActivity.countdownSeconds--;
		}
	}
}
