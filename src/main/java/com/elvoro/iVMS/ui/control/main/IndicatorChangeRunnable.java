/*
 * Posted by IndicatorChangeHandler; when run, it updates the menu row badge from the current
 * message count.
 */
package com.elvoro.iVMS.ui.control.main;

final class IndicatorChangeRunnable implements Runnable {
	
	final IndicatorChangeHandler owner;
	
	IndicatorChangeRunnable(IndicatorChangeHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.refreshBadge();
	}

}
