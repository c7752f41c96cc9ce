package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;

/**
 * 工具栏放大点击事件
 *
 */
final class ZoomClickListener implements ActionListener {

    final EnlargeController owner;

    ZoomClickListener(EnlargeController owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionClicked(ActionButton source) {

        // Both window and surfaceView must be non-null and the window must be PLAYING. Otherwise
        // the click does nothing.
        if (source.getItemData().type == ActionType.ENLARGE) {
            if (owner.window != null && owner.surfaceView != null) {
                if (PlayState.PLAYING == owner.window.getState()) {
                    // A click while enlarged closes the enlarged view instead of entering it
                    // again.
                    if (owner.enlarged) {
                        owner.close();
                    } else {
                        // The window mode is saved before the switch to one window, so it records the
                        // layout the user left.
                        owner.windowMode = owner.fragmentToolbar.getWindowGroup().getWindowMode();
                        owner.zoomController.onShow();
                        owner.surfaceView.setOnZoomListener(new ZoomListener(owner));
                        // Only layouts with a mode above 1 are switched to one window.
                        if (owner.fragmentToolbar.getWindowGroup().getWindowMode() > 1) {
                            owner.fragmentToolbar.getWindowGroup().switchWindowMode(1);
                        }
                        owner.setEnlarge(true);
                    }
                }

            }
        }
    }

}
