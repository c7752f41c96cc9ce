/*
 * Toggles enlarge mode from the toolbar's ENLARGE item, using the current player's surface view
 * only when the player is playing or paused. A click while enlarged exits through the controller.
 * A first click leaves single-window mode, saves the window mode, drops mode 2 to 1, attaches a
 * ZoomListener and marks the controller enlarged.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.CustomSurfaceView;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;

/** 菜单点击监听器 */
final class EnlargeMenuListener implements ActionListener {
	final EnlargeController controller;

	EnlargeMenuListener(EnlargeController controller) {
		this.controller = controller;
	}

	@Override
	public final void onActionClicked(ActionButton button) {
		if (button.getItemData().type == ActionType.ENLARGE) {
			CustomSurfaceView enlargeSurfaceView;
			// 放大逻辑
			PlayItem playItem = this.controller.fragment.getCurrentPlayer();
			enlargeSurfaceView = null;
			if (playItem != null) {
				if ((playItem.getState() == PlayState.PLAYING)
						|| (playItem.getState() == PlayState.PAUSE)) {
					enlargeSurfaceView = playItem.container.getSurfaceView();
				}
			}
			// With no player, or one in another state, the surface stays null and the enlarged
			// flag is left unchanged.
			if (null != enlargeSurfaceView) {
				if (this.controller.enlarged) {
					// 退出放大
					this.controller.exitEnlarge(enlargeSurfaceView);
				} else {
					// 进入放大
					if (this.controller.fragment.isSingleWindow()) {
						// Runs only in single-window (speed) mode.
						this.controller.toolbar.setItemSelected(
								ActionType.PLAY_SPEED, false);
						this.controller.fragment.setSingleWindow(false);
					}
					// Saved before the mode is changed below, so that exitEnlarge can tell that
					// mode 2 had been active.
					this.controller.previousMode = this.controller.fragment
							.getWindowController().getWindowGroup().getWindowMode();
					if (this.controller.fragment.getWindowController().getWindowGroup().getWindowMode() == 2) {
						this.controller.fragment.getWindowController().getWindowGroup()
								.setWindowMode(0 + 1);
					}
					// 通知play_manager放大结果
					enlargeSurfaceView
							.setOnZoomListener(new ZoomListener(this.controller,
									enlargeSurfaceView));
					this.controller.setEnlarged(true);
				}
			}
		}
	}
}
