/*
 * Dialog button handler that dismisses the panel's confirmDialog, ignoring which dialog actually
 * delivered the click.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
	final EZVIZLoginPanel owner;

	DialogCancelClickListener(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.owner.confirmDialog.dismiss();
	}
}
