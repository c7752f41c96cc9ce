/*
 * Login task for the panel. LoginAsyncTask performs the login off the main thread, and this
 * subclass applies the result to the panel's views on the UI thread.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.Context;
import android.view.View;

import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.common.config.UserSession;

public final class EzvizLoginAsyncTask extends LoginAsyncTask {
	private Context context2;
	final EZVIZLoginPanel owner;

	public EzvizLoginAsyncTask(EZVIZLoginPanel panel, Context context, String account, String password, String apiUrl, String applicationId, boolean rememberToken) {
		super(context, account, password, apiUrl, applicationId, rememberToken);
		this.owner = panel;
		this.context2 = context;
	}

	@Override
	protected final void onLoginResult(Boolean success) {
		this.owner.helpLayout.setVisibility(View.GONE);
		// A failure is shown only once the panel is initialized; before that, the failure is
		// dropped without any message.
		if (!success) {
			if (this.owner.initialized) {
				this.owner.handleError(this.errorCode);
				return;
			}
			return;
		}
		this.owner.errorLayout.setVisibility(View.GONE);
		this.owner.verifyInput.setText("");
		// On success, the login-needed flag is cleared and the panel's rememberAccount choice is
		// stored as the auto-login preference.
		UserSession.needLogin = false;
		PreferenceStore.getInstance().setSp7AutoLogin(this.owner.rememberAccount);
	}
}
