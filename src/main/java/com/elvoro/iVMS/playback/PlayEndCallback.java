/*
 * Forwards the library's end-of-stream callback to the owning player's state listener, doing
 * nothing when none is set; the port argument is ignored.
 */
package com.elvoro.iVMS.playback;

import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * play end callback class
 * 
 */
final class PlayEndCallback implements PlayerCallBack.PlayerPlayEndCB {

    /**
     * parent player
     */
    final BasePlayer player;

    /**
     * constructor
     * 
     * @param player
     *            parent player
     */
    PlayEndCallback(BasePlayer player) {

        this.player = player;
    }

    @Override
    public final void onPlayEnd(int port) {

        if (null != player.playEndListener) {
            player.playEndListener.onStateChanged();
        }
    }
}
