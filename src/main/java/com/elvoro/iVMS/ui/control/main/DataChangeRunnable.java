/*
 * Posted by DataChangeHandler; when run, it re-reads the message count and updates the
 * controller's badge.
 */
package com.elvoro.iVMS.ui.control.main;

final class DataChangeRunnable implements Runnable {
	final DataChangeHandler owner;
	
	DataChangeRunnable(DataChangeHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.controller.refreshBadge();
	}

}
