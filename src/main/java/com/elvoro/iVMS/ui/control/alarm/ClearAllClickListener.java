/*
 * Handles the clear-all button: it asks for confirmation in a dialog and, if the user agrees, runs
 * ClearAllConfirmListener. When the adapter is empty the tap is ignored and no dialog is shown.
 * The negative button only closes the dialog.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class ClearAllClickListener implements OnClickListener {

	final AlarmFragment fragment;
	
	ClearAllClickListener(AlarmFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (fragment.adapter.getCount() == 0) return;
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getRootActivity());
		builder.setTitle(fragment.getResources().getString(2131361861));
		builder.setMessage(fragment.getResources().getString(2131361961));
		builder.setPositiveButton(2131361862, new ClearAllConfirmListener(this));
		builder.setNegativeButton(2131361863, null);
		builder.create();
		builder.show();
	}

}
