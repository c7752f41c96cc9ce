/*
 * Redraws the send button of a PhoneVerifyHelper for each tick message that CountdownRunnable
 * posts, showing the remaining seconds while counting and restoring the plain label at zero.
 */
package com.elvoro.iVMS.ui.control.ezviz.register;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.elvoro.iVMS.R;

public final class CountdownHandler extends Handler {
	final PhoneVerifyHelper owner;

	protected CountdownHandler(PhoneVerifyHelper phoneVerifyHelper) {
		owner = phoneVerifyHelper;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String codes = owner.context.getResources().getString(R.string.get_verifycode);
			// A positive count gives a grey, disabled button whose label carries the seconds, so
			// 42 gives label(42); zero or below gives a black, enabled button with the bare label.
			if (owner.countdown > 0) {
				owner.sendButton.setTextColor(Color.GRAY);
				owner.sendButton.setEnabled(false);
				owner.sendButton.setText(codes + "(" + owner.countdown + ")");
			} else {
				owner.sendButton.setTextColor(Color.BLACK);
				owner.sendButton.setEnabled(true);
				owner.sendButton.setText(codes);
			}
			break;
		// Message codes other than 1 are ignored.
		default:
			break;
		}
	}

}
