/*
 * Handles clicks on the playback toolbar. Only STOP_ALL acts here, stopping all windows with true;
 * every other action type passes through untouched.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionItem;
import com.elvoro.iVMS.ui.component.ActionListener;

final class ToolbarItemClickListener implements ActionListener {
    final PlaybackToolbarController owner;

    ToolbarItemClickListener(PlaybackToolbarController controller) {
        owner = controller;
    }

    @Override
    public final void onActionClicked(ActionButton actionButton) {
        ActionItem actionItem = actionButton.getItemData();
        // Reads the type from the clicked button's ActionItem, so it does not matter which icon
        // set the button came from.
        switch(actionItem.type) {
            case STOP_ALL:
                owner.fragment.getWindowController().stopAllWindows(true);
                break;
            default:
                break;
        }
    }
}
