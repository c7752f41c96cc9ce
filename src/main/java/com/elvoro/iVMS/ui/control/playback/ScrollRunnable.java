/*
 * Lays out all of the fragment's windows again within their window group. ScrollListener posts it
 * to the fragment's handler after a one-axis size change on tablets.
 */
package com.elvoro.iVMS.ui.control.playback;

final class ScrollRunnable implements Runnable {
	final ScrollListener listener;

	ScrollRunnable(ScrollListener listener) {
		this.listener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		this.listener.fragment.windowController.layoutWindows(
				this.listener.fragment.windowController.getWindowGroup(),
				this.listener.fragment.windowController
						.getWindows());
	}
}
