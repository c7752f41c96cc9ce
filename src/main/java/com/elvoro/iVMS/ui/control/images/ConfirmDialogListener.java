/*
 * Adapts a dialog button click to a ConfirmListener: any button given it calls onConfirmed,
 * whatever value arrives in which.
 */
package com.elvoro.iVMS.ui.control.images;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

	private final ConfirmListener callback;

	ConfirmDialogListener(ConfirmListener listener) {
		callback = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onConfirmed();
	}

}
