/*
 * Posted by LoginStateHandler; tells the menu adapter to redraw its rows after an icon change.
 */
package com.elvoro.iVMS.ui.control.main;

final class NotifyRunnable implements Runnable {
	
	final LoginStateHandler owner;
	
	NotifyRunnable(LoginStateHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.controller.adapter.notifyDataSetChanged();
	}
}
