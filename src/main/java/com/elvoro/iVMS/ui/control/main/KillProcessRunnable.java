/*
 * When run, kills the app's own process by its pid, which ends everything running in it at once.
 */
package com.elvoro.iVMS.ui.control.main;

final class KillProcessRunnable implements Runnable {
	
	final RootActivity activity;
	
	KillProcessRunnable(RootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
