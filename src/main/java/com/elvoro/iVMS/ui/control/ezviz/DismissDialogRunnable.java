/*
 * Posted by TabClickListener to close the panel's popup window after a tab choice has been
 * handled.
 */
package com.elvoro.iVMS.ui.control.ezviz;

final class DismissDialogRunnable implements Runnable {
	final TabClickListener owner;

	DismissDialogRunnable(TabClickListener callback) {
		this.owner = callback;
	}

	public final void run() {
		this.owner.owner.popupWindow.dismiss();
	}
}
