/*
 * The cancel button of the alarm detail dialog only dismisses the dialog; the alarm was already
 * marked finished when the dialog opened.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissClickListener implements OnClickListener {

	final AlarmDetailClickListener parent;
	private final Dialog dialog;
	
	DismissClickListener(AlarmDetailClickListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
