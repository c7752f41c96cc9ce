package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;

/**
 * Toolbar action listener that PtzController adds to both toolbars. A PTZ action toggles PTZ mode.
 * Taps are ignored while no play window is set or when the action is of another type.
 */
final class PtzToolbarListener implements ActionListener {
	final PtzController controller;

	PtzToolbarListener(PtzController controller) {
		this.controller = controller;
	}

	@Override
	public final void onActionClicked(ActionButton actionButton) {
		if ((this.controller.playWindow == null) || (actionButton.getItemData().type != ActionType.PTZ))
			return;
		this.controller.togglePtz();
	}

}
