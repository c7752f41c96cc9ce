/*
 * Receives CAS session callbacks for a CasRtspPlayback. Data type 100 marks the end of recorded
 * data and pushes the end-of-stream marker into the local player. Any other type is handed to the
 * playback's stream handler.
 */
package com.elvoro.iVMS.playback;

import android.util.Log;

import com.hik.CASClient.CASClientCallback;
import org.MediaPlayer.PlayM4.Player;

final class CasDataCallback implements CASClientCallback {
    final CasRtspPlayback outer;

    CasDataCallback(final CasRtspPlayback outer) {
        this.outer = outer;
    }

    @Override
    public final void onDataCallBack(int session, int userData, int dataType, byte[] data, int length) {
        Log.i("PlayBackPCEZVIZ", "PlayBackPCEZVIZ CAS   dataType: " + dataType + " len: " + length);
        // 回放结束
        if (100 == dataType) {
            // Once this is set, pause2 and resume2 pause only the local player and skip the CAS or
            // RTSP call.
            this.outer.dataEnded = true;
            // 最后一帧传 null 与 -1，通知播放器结束
            Player.getInstance().inputData(this.outer.playPort, null, -1);
        } else {
            // data 输入
            this.outer.onStreamData(dataType, data, length);
        }

    }

    @Override
    public final void onMessageCallBack(int session, int userData, int message, int param1, int param2, int param3) {
    }
}
