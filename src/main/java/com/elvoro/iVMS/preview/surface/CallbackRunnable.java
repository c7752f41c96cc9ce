/*
 * Adapts a Callback to a CommandTask: run calls onDone when a callback was given and always
 * returns false.
 */
package com.elvoro.iVMS.preview.surface;

import com.elvoro.iVMS.net.task.CommandTask;

public final class CallbackRunnable extends CommandTask {
	private Callback callback;
	
	public CallbackRunnable(Callback callback) {
		this.callback = callback;
	}

	@Override
	public final boolean run() {
		if (this.callback != null) {
			this.callback.onDone();
		}
		return false;
	}
}
