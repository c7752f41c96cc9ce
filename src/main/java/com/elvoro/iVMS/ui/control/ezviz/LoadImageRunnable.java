/*
 * Worker step that fetches the verification-code image for the panel's account into
 * placeholderIcon. It then sends a what-1 message so LoginMessageHandler shows the image.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.os.Message;

import com.elvoro.iVMS.account.EzvizAccountManager;

final class LoadImageRunnable implements Runnable {
	final EZVIZLoginPanel owner;

	LoadImageRunnable(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	public final void run() {
		// placeholderIcon is written before the message is sent, so the handler reads the new
		// image.
		this.owner.placeholderIcon = EzvizAccountManager.getInstance().getVerifyCodeImage(this.owner.account);
		Message msg = new Message();
		msg.what = 1;
		if (this.owner.handler != null) {
			this.owner.handler.sendMessage(msg);
		}
	}
}
