/*
 * Handles the confirm button of the logout dialog by creating a loading dialog and passing it,
 * with this listener, to a LoginDialogRunnable started on a new background thread.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.elvoro.iVMS.ui.control.util.DialogUtils;

final class AccountMgrConfirmListener implements OnClickListener {

	final EZVIZAccountMgrActivity activity;
	
	AccountMgrConfirmListener(
			EZVIZAccountMgrActivity accountmgractivity) {
		activity = accountmgractivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		new Thread(new LoginDialogRunnable(this, DialogUtils
				.createLoadingDialog(activity))).start();
	}
	
}
