/*
 * Tracks whether the current playback window is enlarged, and keeps the toolbar's ENLARGE item and
 * the toolbar panel in step with that flag. EnlargeMenuListener, registered in the constructor,
 * drives entry and exit through previousMode and setEnlarged.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.CustomSurfaceView;
import com.elvoro.iVMS.ui.component.Toolbar;

/** 放大状态控制器 */
public final class EnlargeController {

	/** 播放窗口 */
	PlaybackFragment fragment;

	/** 工具栏 */
	Toolbar toolbar;

	/** 进入放大前的窗口模式，退出放大时还原 */
	int previousMode = -1;

	/** 是否处于放大状态 */
	boolean enlarged = false;

	public EnlargeController(PlaybackFragment fragment,Toolbar toolbar) {
		this.fragment = fragment;
		this.toolbar = toolbar;

		EnlargeMenuListener listener = new EnlargeMenuListener(this);
		this.toolbar.addListener(listener);
	}

	/**
	 * Restores window mode 2 if enlarge started from it. It detaches the zoom listener and calls
	 * setDisplayRegion with false and no rectangles.
	 */
	public final void exitEnlarge(CustomSurfaceView view) {
		// previousMode is saved on entry by EnlargeMenuListener, which also drops mode 2 to mode
		// 1, so only that case is switched back here.
		if (this.previousMode == 2) {
			this.fragment.getWindowController().getWindowGroup().setWindowMode(1 + 1);
		}
		view.setOnZoomListener(null);
		PlayManager.getSecondaryInstance().setDisplayRegion(view, false, null, null);
		this.setEnlarged(false);
	}

	/**
	 * Every change of enlarged goes through here, so the flag, the item highlight and the panel
	 * notice stay together. The panel receives ENLARGE when on and null when off.
	 */
	final void setEnlarged(boolean enlarged) {
		this.enlarged = enlarged;
		this.toolbar.setItemSelected(ActionType.ENLARGE, enlarged);
		if (enlarged) {
			this.fragment.getToolbarPanel().onToolbarItemChanged(
					ActionType.ENLARGE);
		} else {
			this.fragment.getToolbarPanel().onToolbarItemChanged(null);
		}
	}
}
