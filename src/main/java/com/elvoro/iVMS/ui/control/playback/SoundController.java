package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.Toolbar;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;

public final class SoundController {

    Toolbar toolbar;

    PlaybackFragment playbackFragment;

    PlayItem currentPlayer;

    public SoundController(PlaybackFragment playbackFragment, Toolbar toolbar) {
        this.playbackFragment = playbackFragment;
        this.toolbar = toolbar;

        SoundToolbarListener toolbarListener = new SoundToolbarListener(this);

        this.toolbar.addListener(toolbarListener);
    }

    /**
     * Returns true and sets soundOn only for a playing or paused item whose streamType is not 3
     * and whose openSound call returns true. Otherwise nothing changes.
     */
    static boolean tryEnableSound(PlayItem playItem) {
        if (playItem.getState() != PlayState.PLAYING && playItem.getState() != PlayState.PAUSE) {
            return false;
        }

        if (playItem.stream.type == 3)
            return false;

        boolean isSoundOn = PlayManager.getSecondaryInstance().openSound(playItem.container.getSurfaceView());
        if (isSoundOn) {
            playItem.stream.visible = true;
        }

        return isSoundOn;
    }
}
