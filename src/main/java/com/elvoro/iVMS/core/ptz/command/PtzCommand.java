/*
 * A CommandTask that, when run, asks PlayManager to start or stop a PTZ command at a speed on the
 * window's player. It passes the outcome and ErrorReporter's last code to an optional listener,
 * and returns whether the command was done.
 */
package com.elvoro.iVMS.core.ptz.command;

import android.view.SurfaceView;

import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.net.task.CommandTask;

/**
 * Starts or stops a PTZ movement on the live view player of a window.
 */
public final class PtzCommand extends CommandTask {
	private final SurfaceView surfaceView;
	private final boolean stop;
	private final int command;
	private final int speed;
	private final PtzCommandListener listener;

	public PtzCommand(SurfaceView surfaceView, boolean stop, int command, int speed, PtzCommandListener listener) {
		this.surfaceView = surfaceView;
		this.stop = stop;
		this.command = command;
		this.speed = speed;
		this.listener = listener;
	}

	@Override
	public boolean run() {
		boolean done = PlayManager.getInstance().controlPtzWithStop(surfaceView, stop, command, speed);
		if (listener != null) {
			// The error code is read whatever the result, so after a success it is simply the last
			// code stored by any call.
			listener.onPtzTouchEvent(command, stop, done, ErrorReporter.getInstance().getLastError());
		}
		return done;
	}
}
