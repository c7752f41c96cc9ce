/*
 * Carries only the surface and a file path, so encryption stays the base class default with no
 * key.
 */
package com.elvoro.iVMS.core.video.player.param;

import android.view.SurfaceHolder;

/**
 * A local recording to play.
 */
public final class FileContext extends PlayWindow {
	public final String filePath;

	public FileContext(SurfaceHolder holder, String filePath) {
		super(holder);
		this.filePath = filePath;
	}
}
