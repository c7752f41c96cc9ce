/*
 * Handles the toolbar's CAPTURE_PIC click for playback. It stores the fragment's current player in
 * the owner's liveView field, and asks the owner to take a snapshot with false when that player is
 * playing or paused.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.liveview.PlayState;

/** 菜单点击监听器 */
final class CaptureMenuListener implements ActionListener {
	final PlaybackToolbarController2 owner;

	CaptureMenuListener(PlaybackToolbarController2 controller) {
		this.owner = controller;
	}

	@Override
	public final void onActionClicked(ActionButton button) {
		if (button.getItemData().type == ActionType.CAPTURE_PIC) {
			// 截图逻辑
			this.owner.liveView = this.owner.fragment.getCurrentPlayer();
			if (this.owner.liveView != null) {
				if ((PlayState.PLAYING == this.owner.liveView.getState())
						|| (PlayState.PAUSE == this.owner.liveView
								.getState())) {
					// A player in any other state, or no player at all, makes the click do
					// nothing.
					this.owner.takeSnapshot(false);
				}
			}
		}
	}
}
