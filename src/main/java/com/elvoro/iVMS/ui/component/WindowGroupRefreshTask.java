/*
 * Runnable that refreshes a WindowGroup's windows unless the group has been released. It signals
 * that the refresh is finished when nothing distinct is selected or when the window mode is 1.
 */
package com.elvoro.iVMS.ui.component;

//窗口组的刷新窗口。
final class WindowGroupRefreshTask implements Runnable {

	WindowGroupRefreshTask(WindowGroup windowGroup) {
		group = windowGroup;
	}

	public final void run() {
		if (!group.released) {
			group.updateWindows();
			// The finish callback fires when currentView is null or equals defaultView, or when
			// the window mode is 1.
			if (group.currentView == null || group.currentView == group.defaultView || group.getWindowMode() == 1) {
				group.onRefreshFinished();
			}
		}
	}

	final WindowGroup group;
}
