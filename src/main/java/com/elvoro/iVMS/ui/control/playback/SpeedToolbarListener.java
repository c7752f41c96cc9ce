/*
 * Toggles speed mode when the PLAY_SPEED toolbar item is clicked. It acts only for a current
 * player that is playing, not paused, and whose stream is not a ChannelInfo. The toolbar's
 * selected state decides whether to switch off or on, and switching on first leaves enlarge mode
 * on the current surface.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.liveview.PlayState;

final class SpeedToolbarListener implements ActionListener {

    final SpeedController speedController;

    SpeedToolbarListener(SpeedController speedController) {
        this.speedController = speedController;
    }

    @Override
    public final void onActionClicked(ActionButton actionButton) {
        if (actionButton.getItemData().type == ActionType.PLAY_SPEED) {
            speedController.currentPlayer = speedController.playbackFragment.getCurrentPlayer();
            if (speedController.currentPlayer == null
                    || speedController.currentPlayer.getState() != PlayState.PLAYING
                    || speedController.currentPlayer.stream instanceof ChannelInfo) {
                return;
            }

            // The selected flag on the toolbar item holds the on/off state, and setSpeedEnabled
            // keeps it in step with single-window mode.
            if (speedController.toolbar.isItemSelected(ActionType.PLAY_SPEED)) {
                // Turn off play speed
                speedController.setSpeedEnabled(false);
            } else {
                // Turn on play speed

                // Turn off the enlarged window at the same time
                if (speedController.toolbar.isItemSelected(ActionType.ENLARGE)) {
                    // Enlarge mode is exited before speed mode turns on, so the two are never
                    // active at the same time from this path.
                    speedController.playbackFragment.getToolbarBinder().enlargeControl.exitEnlarge(speedController.currentPlayer.container.getSurfaceView());
                }

                speedController.setSpeedEnabled(true);
            }
        }
    }
}
