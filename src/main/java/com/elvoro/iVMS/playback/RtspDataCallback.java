/*
 * Adapter from the RTSP client's callbacks to a CasRtspPlayback. Data callbacks go to its
 * onStreamData. The end marker sets its dataEnded flag and pushes a null buffer of length -1 into
 * its player port. Message callbacks are ignored.
 */
package com.elvoro.iVMS.playback;

import com.hik.RtspClient.RtspClientCallback;

import org.MediaPlayer.PlayM4.Player;

/**
 * Forwards RTSP recording data to the player; data type 100 marks the end, as on CAS.
 */
final class RtspDataCallback implements RtspClientCallback {
    final CasRtspPlayback outer;

    RtspDataCallback(final CasRtspPlayback outer) {
        this.outer = outer;
    }

    @Override
    public final void onDataCallBack(int handle, int dataType, byte[] data, int size, int flag, int recordStatus, int reserved) {
        if (100 == dataType) {
            this.outer.dataEnded = true;
            Player.getInstance().inputData(this.outer.playPort, null, -1);
        } else {
            this.outer.onStreamData(dataType, data, size);
        }
    }

    @Override
    public final void onMessageCallBack(int handle, int error, int videoType, int audioType, int hasLaw) {
    }
}
