/*
 * Base of the parameter objects handed to the players. It holds the surface holder they all draw
 * on, and getEncryptionInfo builds a new EncryptionInfo on each call.
 */
package com.elvoro.iVMS.core.video.player.param;

import android.view.SurfaceHolder;

import com.elvoro.iVMS.business.component.player.window.model.EncryptionInfo;

/**
 * What a stream player plays into and with: the surface, and the subclasses' stream parameters.
 */
public abstract class PlayWindow {
	public final SurfaceHolder surfaceHolder;

	protected PlayWindow(SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
	}

	/**
	 * Streams are not encrypted unless a subclass knows the device's key.
	 */
	public EncryptionInfo getEncryptionInfo() {
		return new EncryptionInfo(null);
	}
}
