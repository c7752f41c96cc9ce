/*
 * Toggles pause and resume for the current playback player when the PLAY_PAUSE toolbar item is
 * clicked. The player's state changes only after the secondary PlayManager instance reports
 * success for its surface view. The toolbar selection, the time bar and the window's info text are
 * then updated to match. On failure the controller shows the last error and returns. Players in
 * any state other than playing or paused are left alone.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.liveview.PlayState;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

/** 菜单点击监听器 */
final class PlayPauseMenuListener implements ActionListener {
	final PlayPauseController controller;

	PlayPauseMenuListener(PlayPauseController controller) {
		this.controller = controller;
	}

	@Override
	public final void onActionClicked(ActionButton button) {
		if (button.getItemData().type == ActionType.PLAY_PAUSE) {
			// Kept on the controller because refreshPlayInfo reads the player from there.
			this.controller.playItem = this.controller.fragment.getCurrentPlayer();
			if (this.controller.playItem != null) {
				if ((this.controller.playItem.getState() == PlayState.PLAYING)
						|| (this.controller.playItem.getState() == PlayState.PAUSE)) {
					if (this.controller.playItem.getState() == PlayState.PLAYING) {

						// Pausing goes ahead only if pause returns true for the surface. Otherwise
						// the state stays unchanged and the last error is shown.
						if (!PlayManager.getSecondaryInstance().pause(
								this.controller.playItem.container
										.getSurfaceView())) {
							this.controller.refreshPlayInfo();
							return;
						}
						// 暂停
						this.controller.playItem.setState(PlayState.PAUSE);
						this.controller.updatePlayPauseState(this.controller.playItem);
						// On pause, the time bar stops updating for this item before its state is
						// redrawn. The resume branch below only calls updateState.
						this.controller.fragment.getControlPanel().timeBar.stopUpdate(this.controller.playItem);
						this.controller.fragment.getControlPanel().timeBar.updateState(this.controller.playItem);
						WindowUtils.showInfoWithResId(this.controller.playItem,
								this.controller.playItem.channel.getTitle(),
								this.controller.playItem.stream.title, R.string.str_ivms_pause, false);

					} else if (this.controller.playItem.getState() == PlayState.PAUSE) {

						// Resuming goes ahead only if resume returns true. Otherwise the item stays
						// paused and the last error is shown.
						if (!PlayManager.getSecondaryInstance().resume(
								this.controller.playItem.container
										.getSurfaceView())) {
							this.controller.refreshPlayInfo();
							return;
						}
						// 播放
						this.controller.playItem.setState(PlayState.PLAYING);
						this.controller.updatePlayPauseState(this.controller.playItem);
						this.controller.fragment.getControlPanel().timeBar.updateState(this.controller.playItem);
						WindowUtils.showInfoWithResId(this.controller.playItem,
								this.controller.playItem.channel.getTitle(),
								this.controller.playItem.stream.title, R.string.str_ivms_play, false);

					}
				}
			}
		}
	}
}
