/*
 * Listener that QualityPanel registers on both toolbars. It ignores every action except quality,
 * and toggles the panel only while the panel's recorded task is playing.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.liveview.PlayState;

final class ToolbarItemClickListener implements ActionListener {
	final QualityPanel owner;
	
	ToolbarItemClickListener(QualityPanel controller) {
		owner = controller;
	}

	@Override
	public final void onActionClicked(ActionButton actionButton) {
		if (actionButton.getItemData().type == ActionType.QUALITY) {
			// playbackTask is set only for a playing Camera2 channel stream, so this check also
			// keeps togglePanel from running before a channel is known.
			if (owner.playbackTask != null && owner.playbackTask.getState() == PlayState.PLAYING) {
				owner.togglePanel();
			}
		}
	}
}
