/*
 * Worker step that asks the account manager for a bind SMS code, using the activity's stored login
 * name and password, and stores the call's result in codeRequested.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import com.elvoro.iVMS.account.EzvizAccountManager;

final class RequestCodeRunnable implements Runnable {
	final EZVIZVerifySMSActivity owner;

	RequestCodeRunnable(EZVIZVerifySMSActivity activity) {
		this.owner = activity;
	}

	public final void run() {
		this.owner.codeRequested = EzvizAccountManager.getInstance().requestBindSmsCode(this.owner.loginName, this.owner.loginPassword);
	}
}
