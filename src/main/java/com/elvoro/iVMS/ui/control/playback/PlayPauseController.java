/*
 * Keeps the toolbar's PLAY_PAUSE item in step with a player's state, and shows the last reported
 * error on that player's window. PlayPauseMenuListener, registered in the constructor, sets
 * playItem and calls these methods around each pause or resume.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.Toolbar;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

/** 暂停状态控制器 */
public final class PlayPauseController {

	/** 播放窗口 */
	PlaybackFragment fragment;

	/** 工具栏 */
	private Toolbar toolbar;

	PlayItem playItem;

	public PlayPauseController(PlaybackFragment f,
			Toolbar toolbar) {
		this.fragment = f;
		this.toolbar = toolbar;

		PlayPauseMenuListener menuListener = new PlayPauseMenuListener(this);
		this.toolbar.addListener(menuListener);
	}

	/**
	 * Reads playItem, so the listener assigns it from the current player before calling this.
	 */
	final void refreshPlayInfo() {
		WindowUtils.showInfoWithCount(this.playItem,
				this.playItem.channel.getTitle(),
				this.playItem.stream.title, ErrorReporter.getInstance().getLastError(), false);
	}

	public final void updatePlayPauseState(PlayItem item) {
		// Selected means paused; any other state, playing included, clears the item.
		if (item.getState() == PlayState.PAUSE) {
			this.toolbar.setItemSelected(ActionType.PLAY_PAUSE, true);
		} else {
			this.toolbar.setItemSelected(ActionType.PLAY_PAUSE, false);
		}
	}

}
