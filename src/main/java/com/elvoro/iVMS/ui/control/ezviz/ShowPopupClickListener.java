/*
 * Hides the keyboard and shows the popup at the bottom of the panel's root view. After 200 ms it
 * posts ShowPopupRunnable, which reveals the overlay behind the popup.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.view.View;

final class ShowPopupClickListener implements View.OnClickListener {
	final EZVIZLoginPanel owner;

	ShowPopupClickListener(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	public final void onClick(View view) {
		this.owner.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// Gravity value 80 is Gravity.BOTTOM.
		this.owner.popupWindow.showAtLocation(this.owner.rootView, 80, 0, 0);
		this.owner.handler.postDelayed(new ShowPopupRunnable(this), 200);
	}
}
