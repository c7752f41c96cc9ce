/*
 * Builds, but does not show, a delete confirmation dialog. OK hands the caller's ConfirmListener
 * to ConfirmDialogListener, and Cancel goes to DialogDismissListener; the caller shows the
 * returned dialog.
 */
package com.elvoro.iVMS.ui.control.images;

import android.app.AlertDialog;
import android.content.Context;

import com.elvoro.iVMS.R;

public final class ConfirmDialogs {
	public static AlertDialog createConfirmDialog(Context context,
			ConfirmListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(
				R.string.delete_dialog_title));
		// The message is the delete string with a question mark appended.
		String resId = context.getResources().getString(R.string.delete)
				+ "?";
		builder.setMessage(resId);
		builder.setPositiveButton(R.string.button_text_ok,
				new ConfirmDialogListener(listener));
		builder.setNegativeButton(R.string.button_text_cancel,
				new DialogDismissListener());
		return builder.create();
	}
}
