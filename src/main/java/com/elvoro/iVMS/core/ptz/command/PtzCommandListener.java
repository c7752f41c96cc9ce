package com.elvoro.iVMS.core.ptz.command;

/**
 * Told, on the PTZ worker, how a PtzCommand went.
 */
public interface PtzCommandListener {
	/**
	 * @param done whether the device took the command
	 * @param error ErrorReporter's last error when it did not
	 */
	void onPtzTouchEvent(int command, boolean stop, boolean done, int error);
}
