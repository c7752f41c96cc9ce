/*
 * Delayed step of ShowPopupClickListener. It tints the main controller's overlay frame with a
 * resource colour and makes it visible; PopupDismissListener hides it again.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.view.View;

import com.elvoro.iVMS.ui.control.main.MainController;

final class ShowPopupRunnable implements Runnable {
	final ShowPopupClickListener owner;

	ShowPopupRunnable(ShowPopupClickListener callback) {
		this.owner = callback;
	}

	public final void run() {
		MainController.overlayFrame.setBackgroundColor(this.owner.owner.context.getResources().getColor(2131230786));
		MainController.overlayFrame.setVisibility(View.VISIBLE);
	}
}
