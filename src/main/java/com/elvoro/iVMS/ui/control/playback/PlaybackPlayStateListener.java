/*
 * Feeds the current playback position into the time bar each time a player reports a state change,
 * but only for the selected window and only in playback mode.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.playback2.BasePlayer;
import com.elvoro.iVMS.playback2.PlayerStateListener;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;
import com.elvoro.iVMS.ui.control.main.BaseFragment;

final class PlaybackPlayStateListener implements PlayerStateListener {
    final TimeBarController owner;

    PlaybackPlayStateListener(TimeBarController controller) {
        owner = controller;
    }

    @Override
    public final void onStateChanged(BasePlayer player) {
        if (BaseFragment.currentMode == BaseFragment.MODE_PLAYBACK) {
            PlayItem playingItem = owner.playbackFragment.getCurrentPlayer();
            // All three conditions must hold: the event's surface matches the selected window's
            // surface, no touch is down on the time bar, and that window is PLAYING. The touch
            // check keeps a drag from being overwritten by the player's position.
            if (player.surfaceView == playingItem.container.getSurfaceView()
                    && !owner.timeBar.getTouchDownFlag() && playingItem.getState() == PlayState.PLAYING) {
                long playInfoInMillis = player.getPlayInfo().position;
                owner.setPlaybackTime(playInfoInMillis);
            }
        }
    }
}
