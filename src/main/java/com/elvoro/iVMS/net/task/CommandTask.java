package com.elvoro.iVMS.net.task;

/**
 * A unit of work that CaptureDispatcher runs for a CaptureRequest.
 */
public abstract class CommandTask {
	/**
	 * @return whether the task did its work
	 */
	public abstract boolean run();
}
