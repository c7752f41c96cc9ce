/*
 * Counts PhoneVerifyHelper.countdown down to -1 on a background thread, posting one what=1 message
 * per second to the helper's handler so the button update runs on the handler's thread.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.os.Message;

final class CountdownRunnable implements Runnable {
	
	final PhoneVerifyHelper owner;

	CountdownRunnable(PhoneVerifyHelper phoneVerifyHelper) {
		owner = phoneVerifyHelper;
	}

	@Override
	public final void run() {
		// Starting from 60, this posts 61 messages (60 down to 0) with 60 one-second sleeps, then
		// exits at -1.
		while (owner.countdown >= 0) {
			Message localMessage = new Message();
			localMessage.what = 1;
			if (owner.countdownHandler != null) {
				owner.countdownHandler.sendMessage(localMessage);
			}
			// There is no sleep after the zero message, so the button is re-enabled at once and
			// the loop ends.
			if (owner.countdown != 0) {
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			owner.countdown = -1 + owner.countdown;
		}
	}

}
