/*
 * UI-thread side of the resend countdown. Each message with what 1, sent by CountdownRunnable,
 * refreshes the resend label from the activity's current countdownSeconds.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

public final class CountdownHandler extends Handler {
	final EZVIZVerifySMSActivity owner;

	public CountdownHandler(EZVIZVerifySMSActivity activity) {
		this.owner = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String resendText = this.owner.context.getResources().getString(2131362086);
			// While seconds remain, the label is grey, disabled and ends with the count, so 5
			// gives the label followed by '(5)'. At 0 or below, the label is enabled again, shows
			// the plain text and takes a resource colour.
			if (this.owner.countdownSeconds > 0) {
				this.owner.resendText.setTextColor(Color.GRAY);
				this.owner.resendText.setEnabled(false);
				this.owner.resendText.setText(new StringBuilder(String.valueOf(resendText)).append("(").append(this.owner.countdownSeconds).append(")").toString());
				return;
			}
			this.owner.resendText.setTextColor(this.owner.context.getResources().getColor(2131230784));
			this.owner.resendText.setEnabled(true);
			this.owner.resendText.setText(resendText);
			return;
		default:
			return;
		}
	}
}
