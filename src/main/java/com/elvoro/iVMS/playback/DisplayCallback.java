/*
 * Forwards every displayed frame from the player library to its BasePlayer, which sets
 * frameDisplayed for waitForFirstFrame; the frame data itself is ignored.
 */
package com.elvoro.iVMS.playback;

import org.MediaPlayer.PlayM4.PlayerCallBack;

final class DisplayCallback implements PlayerCallBack.PlayerDisplayCB {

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
    DisplayCallback(BasePlayer player) {

        this.player = player;
    }

    @Override
    public final void onDisplay(int nPort, byte[] pBuf, int nSize,
            int nWidth, int nHeight, int nStamp, int nType, int nReserved) {

        player.onFrameDisplayed();
    }
}
