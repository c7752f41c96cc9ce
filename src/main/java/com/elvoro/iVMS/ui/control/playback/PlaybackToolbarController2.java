/*
 * Wires snapshot capture into the playback toolbar. It fills the inherited context and windowGroup
 * from the fragment, runs the superclass initCallback, and then registers a CaptureMenuListener
 * that calls takeSnapshot.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.ui.component.Toolbar;
import com.elvoro.iVMS.ui.control.capture.CaptureController;

/** 回放窗口的toolbar控制器 */
public final class PlaybackToolbarController2 extends CaptureController {

	/** 播放窗口 */
	PlaybackFragment fragment;

	/** 工具栏 */
	private Toolbar toolbar;

	public PlaybackToolbarController2(PlaybackFragment fragment,
			Toolbar toolbar) {
		this.fragment = fragment;
		this.context = fragment.getActivity();
		this.toolbar = toolbar;
		this.windowGroup = this.fragment.getWindowController().getWindowGroup();
		super.initCallback();
		CaptureMenuListener menuListener = new CaptureMenuListener(this);
		toolbar.addListener(menuListener);
	}

}
