/*
 * Toggles audio for the current playback window on SOUND toolbar clicks. The stream's visible flag
 * tells whether sound is on. Turning sound off calls closeSound, and turning it on goes through
 * SoundController.tryEnableSound; the SOUND toolbar item changes only when that call succeeds.
 * Clicks are ignored when the player is missing or is neither playing nor paused.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.view.SurfaceView;

import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.ActionButton;
import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;

final class SoundToolbarListener implements ActionListener {

    final SoundController soundController;

    SoundToolbarListener(SoundController soundController) {
        this.soundController = soundController;
    }

    @Override
    public final void onActionClicked(ActionButton actionButton) {
        if (actionButton.getItemData().type == ActionType.SOUND) {
            soundController.currentPlayer = soundController.playbackFragment.getCurrentPlayer();

            if (soundController.currentPlayer == null
                    || (soundController.currentPlayer.getState() != PlayState.PLAYING &&
                    soundController.currentPlayer.getState() != PlayState.PAUSE)) {
                return;
            }

            // Stays true only when the close step succeeds, and it gates unselecting the toolbar
            // item.
            boolean enable = true;

            SoundController controller = soundController;

            if (controller.currentPlayer.stream.visible) {
                PlayItem playItem = controller.currentPlayer;

                if (playItem.getState() != PlayState.PLAYING && playItem.getState() != PlayState.PAUSE) {
                    enable = false;
                } else if (playItem.stream.type == 3) {
                    enable = false;
                } else {
                    SurfaceView playArea = playItem.container.getSurfaceView();
                    boolean ret = PlayManager.getSecondaryInstance().closeSound(playArea);
                    // soundOn is cleared only when closeSound returns true; otherwise the flag and
                    // the toolbar stay on.
                    if (ret) {
                        playItem.stream.visible = false;
                    } else {
                        enable = false;
                    }
                }

                if (enable) {
                    controller.toolbar.setItemSelected(ActionType.SOUND, false);
                }

            } else {
                // tryEnableSound sets the visible flag itself on success, so only the toolbar
                // needs updating here.
                enable = SoundController.tryEnableSound(controller.currentPlayer);
                if (enable) {
                    controller.toolbar.setItemSelected(ActionType.SOUND, true);
                }
            }
        }
    }
}
