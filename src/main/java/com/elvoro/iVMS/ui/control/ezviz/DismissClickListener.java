/*
 * Click handler that closes the login panel's popup window, whichever view was clicked.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final EZVIZLoginPanel owner;

	DismissClickListener(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	public final void onClick(View view) {
		this.owner.popupWindow.dismiss();
	}
}
