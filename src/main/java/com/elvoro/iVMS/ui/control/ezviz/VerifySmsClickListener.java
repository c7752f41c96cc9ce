/*
 * Dialog button handler that hides the error layout and opens the SMS verification screen with the
 * panel's account and password under request code 13. It then dismisses the confirm dialog.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.DialogInterface;
import android.view.View;

final class VerifySmsClickListener implements DialogInterface.OnClickListener {
	final EZVIZLoginPanel owner;

	VerifySmsClickListener(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.owner.errorLayout.setVisibility(View.GONE);
		this.owner.fragment.openPageWithExtras(this.owner.context, EZVIZVerifySMSActivity.class, "LoginName", this.owner.account, "LoginPassword", this.owner.password, 13);
		this.owner.confirmDialog.dismiss();
	}
}
