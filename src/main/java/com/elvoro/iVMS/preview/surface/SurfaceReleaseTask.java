package com.elvoro.iVMS.preview.surface;

import android.view.SurfaceView;

import com.elvoro.iVMS.net.task.CommandTask;
import com.elvoro.iVMS.b.player.manager.PlayManager;

public final class SurfaceReleaseTask extends CommandTask {
	private SurfaceView surfaceView;
	private boolean primary = false;

	public SurfaceReleaseTask(SurfaceView surfaceView, boolean primary) {
		this.surfaceView = surfaceView;
		this.primary = primary;
	}

	@Override
	public final boolean run() {
		// primary selects which PlayManager takes the snapshot of this surface: getInstance when
		// true, getSecondaryInstance otherwise.
		if (this.primary) {
			PlayManager.getInstance().capture(surfaceView);
		} else {
			PlayManager.getSecondaryInstance().capture(surfaceView);
		}
		return false;
	}
}
