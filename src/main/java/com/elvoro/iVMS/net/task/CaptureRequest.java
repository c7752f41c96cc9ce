/*
 * Immutable holder of a request's queue type, thread choice and task; the package-private fields
 * are read directly by CaptureDispatcher.
 */
package com.elvoro.iVMS.net.task;

/**
 * A task for CaptureDispatcher, run on the UI thread or on the worker of its type.
 */
public final class CaptureRequest {
	final CaptureType type;
	final boolean onUiThread;
	final CommandTask task;

	public CaptureRequest(CaptureType type, boolean onUiThread, CommandTask task) {
		this.type = type;
		this.onUiThread = onUiThread;
		this.task = task;
	}
}
