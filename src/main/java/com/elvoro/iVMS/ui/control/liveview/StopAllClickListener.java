/*
 * Handles STOP_ALL clicks from either toolbar. In full screen it calls startAll on the callback,
 * otherwise stopAll. stopAllCallback must be set by package code first.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;

final class StopAllClickListener implements ActionListener {

    final StopAllControl owner;

    StopAllClickListener(StopAllControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionClicked(ActionButton source) {
        if (source.getItemData().type == ActionType.STOP_ALL) {
            if (owner.host.isFullScreen()) {
                owner.stopAllCallback.startAll();
            } else {
                owner.stopAllCallback.stopAll();
            }
        }
    }
}
