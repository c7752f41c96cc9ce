/*
 * Background task for the popupItemB choice in TabClickListener. It initializes the account
 * manager against its server with the application name, then records the last-language preference
 * as false. It returns null, and its pre and post hooks do nothing.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.os.AsyncTask;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.account.EzvizAccountManager;

final class EzvizLoginTask extends AsyncTask {
	final TabClickListener owner;

	EzvizLoginTask(TabClickListener callback) {
		this.owner = callback;
	}

	protected final Object doInBackground(Object... args) {
		EzvizAccountManager.getInstance().init(owner.owner.context, "https://i.ezviz7.com", CustomApplication.getInstance().getAppManager().getAppName());
		PreferenceStore.getInstance().setLastLanguageChinese(Boolean.valueOf(false));
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
	}

	protected final void onPreExecute() {
	}
}
