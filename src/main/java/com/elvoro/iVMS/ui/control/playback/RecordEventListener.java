package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.playback2.BasePlayer;
import com.elvoro.iVMS.playback2.PlayerEventListener;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.main.BaseFragment;

/**
 * Clears the recording UI when the secondary player reports a stop, but only while in playback
 * mode.
 */
final class RecordEventListener implements PlayerEventListener {

    final RecordController recordController;

    RecordEventListener(RecordController recordController) {
        this.recordController = recordController;
    }

    @Override
    public final void onPlayerEvent(BasePlayer player) {
        if (BaseFragment.currentMode != BaseFragment.MODE_PLAYBACK)
            return;

        // Acts only on files flagged as recording, and only after isSoundOn returns true.
        if (player.getVideoFile().recording) {
            boolean isRecord = PlayManager.getSecondaryInstance().isSoundOn(player.surfaceView);
            if (isRecord) {
                PlayItem playItem = recordController.playbackFragment.getWindowController().findPlayItem(player);
                playItem.stream.recording = false;
                playItem.container.setRecordFrameVisible(false);
                // The toolbar toggle reflects only the selected window, so it is cleared only when
                // the stopped player owns that surface.
                if (player.surfaceView == playItem.container.getSurfaceView()) {
                    recordController.toolbar.setItemSelected(ActionType.RECORD, false);
                }
            }
        }
    }
}
