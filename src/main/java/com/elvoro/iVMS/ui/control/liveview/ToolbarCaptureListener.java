/*
 * Handles clicks from both live-view toolbars: a snapshot is requested only for a capture action
 * while the controller's live view exists and is playing, and any other action or state is
 * ignored.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionItem;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;

final class ToolbarCaptureListener implements ActionListener {
	ToolbarCaptureListener(LiveViewToolbarController controller) {
		this.controller = controller;
	}
	
	LiveViewToolbarController controller;
	@Override
	public final void onActionClicked(ActionButton actionButton) {
		ActionItem actionItem = actionButton.getItemData();
		// The null check comes before getState, so no live view means no call.
		if ((actionItem.type == ActionType.CAPTURE_PIC)
				&& (controller.liveView != null)
				&& (PlayState.PLAYING == controller.liveView.getState())) {
			LiveViewToolbarController.requestSnapshot(controller);
		}
	}
}
