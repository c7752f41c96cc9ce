/*
 * Receives account state changes. On a successful login it saves the panel's remember choice and
 * credentials, and it forwards each state as a what-3 message to the panel's handler.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.os.Message;

import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.account.state.AccountListener;
import com.elvoro.iVMS.account.state.LoginState;

final class LoginStateListener implements AccountListener {
	final EZVIZLoginPanel owner;

	LoginStateListener(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	@Override
	public final void onLoginStateChanged(LoginState state) {
		if (LoginState.EZVIZ_LOGIN == state) {
			PreferenceStore.getInstance().setSp7AutoLogin(this.owner.rememberAccount);
			PreferenceStore.getInstance().saveSp7Account(this.owner.account, this.owner.password);
		}
		Message msg = new Message();
		msg.what = 3;
		msg.obj = state;
		// Without a handler the message is dropped, though a login still saves its preferences
		// above.
		if (this.owner.handler != null) {
			this.owner.handler.sendMessage(msg);
		}
	}
}
