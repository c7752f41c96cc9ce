/*
 * Ends a recording when the secondary PlayManager reports that a player stopped, but only in
 * playback mode. When stopRecord succeeds, it clears the window's deleted flag and record frame.
 * It unselects the RECORD toolbar item only if the stopped player draws on the surface of the
 * currently selected window.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.playback2.BasePlayer;
import com.elvoro.iVMS.business.player.playback.PlayerStopListener;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.main.BaseFragment;

final class RecordEventListener implements PlayerStopListener {

    final RecordController recordController;

    RecordEventListener(RecordController recordController) {
        this.recordController = recordController;
    }

    @Override
    public final void onStopped(BasePlayer player) {
        // Stop events that arrive in any other mode are ignored.
        if (BaseFragment.currentMode != BaseFragment.MODE_PLAYBACK)
            return;

        // Acts only on files flagged as recording, and only after stopRecord returns true.
        if (player.getEntry().deleted) {
            boolean isRecord = PlayManager.getSecondaryInstance().stopRecord(player.surfaceView);
            if (isRecord) {
                PlayItem playItem = recordController.playbackFragment.getWindowController().findWindow(player);
                playItem.stream.deleted = false;
                playItem.container.setRecordFrameVisible(false);
                // Other windows leave the toolbar alone, since the toolbar shows only the current
                // player's state.
                if (player.surfaceView == recordController.playbackFragment.getCurrentPlayer().container.getSurfaceView()) {
                    recordController.toolbar.setItemSelected(ActionType.RECORD, false);
                }
            }
        }
    }
}
