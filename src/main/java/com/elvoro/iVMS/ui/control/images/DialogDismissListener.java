/*
 * Dialog click handler with an empty body, so a button given it runs no code of its own.
 */
package com.elvoro.iVMS.ui.control.images;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	DialogDismissListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
