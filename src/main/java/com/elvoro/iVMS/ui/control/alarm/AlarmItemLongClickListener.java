/*
 * A long press on an alarm row asks for confirmation in a dialog. The positive button passes the
 * row position to DeleteItemConfirmListener; the negative one only closes the dialog.
 */
package com.elvoro.iVMS.ui.control.alarm;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

final class AlarmItemLongClickListener implements OnItemLongClickListener {

	final AlarmFragment fragment;
	
	AlarmItemLongClickListener(AlarmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getRootActivity());
		builder.setTitle(fragment.getResources().getString(2131361861));
		builder.setMessage(fragment.getResources().getString(2131362039) + "?");
		builder.setPositiveButton(2131361862, new DeleteItemConfirmListener(this, position));
		builder.setNegativeButton(2131361863, null);
		builder.create();
		builder.show();
		// Returning true consumes the long press, so the plain item click does not also fire.
		return true;
	}

}
