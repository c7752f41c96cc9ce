/*
 * Provides a lazily built shared instance and a static clearSession that logs the cloud account
 * out through logout2(false).
 */
package com.elvoro.iVMS.app;

import com.elvoro.iVMS.account.EzvizAccountManager;

public final class AppHelper {
	private static AppHelper instance = null;

	public final static AppHelper getInstance() {
		synchronized (AppHelper.class) {
			if (instance == null) {
				instance = new AppHelper();
			}
			return instance;
		}
	}

	public final static void clearSession() {
		EzvizAccountManager.getInstance().logout2(false);
	}
}
