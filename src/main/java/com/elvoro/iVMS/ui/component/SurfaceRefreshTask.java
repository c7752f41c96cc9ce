/*
 * Posted runnable that performs the view's single tap only if tapArmed is false when it runs.
 */
package com.elvoro.iVMS.ui.component;

//SurfaceViewの更新クラス
final class SurfaceRefreshTask implements Runnable {

	SurfaceRefreshTask(CustomSurfaceView customSurfaceView) {
		view = customSurfaceView;
	}

	public final void run() {
		if (!view.tapArmed) {
			view.performSingleTap();
			return;
		} else {
			return;
		}
	}

	final CustomSurfaceView view;
}
