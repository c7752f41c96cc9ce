/*
 * UI-thread dispatcher for the login panel. Messages with what 1 come from LoadImageRunnable and
 * show the fetched verification image in place of the progress bar. Messages with what 3 come from
 * LoginStateListener and carry a LoginState.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elvoro.iVMS.account.state.LoginState;

public final class LoginMessageHandler extends Handler {
	final EZVIZLoginPanel owner;

	public LoginMessageHandler(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	public final void handleMessage(Message msg) {
		LoginState state;
		switch (msg.what) {
		case 1:
			this.owner.progressBar.setVisibility(View.GONE);
			this.owner.clearVerifyButton.setVisibility(View.VISIBLE);
			this.owner.clearVerifyButton.setImageDrawable(this.owner.placeholderIcon);
			break;
		case 3:
			state = (LoginState) msg.obj;
			if (LoginState.EZVIZ_LOGIN == state) {
				this.owner.helpLayout.setVisibility(View.GONE);
				this.owner.fragment.updateLoginState(state);
			} else if (LoginState.EZVIZ_LOGOUT == state) {
				this.owner.helpLayout.setVisibility(View.GONE);
				this.owner.fragment.updateLoginState(state);
			} else {
				this.owner.helpLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
