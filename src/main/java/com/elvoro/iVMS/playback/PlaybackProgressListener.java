/*
 * On each tick, checks HikPlayback's device progress and signals end of stream to the local player
 * at full progress. It then reports the player's system time to the state listener.
 */
package com.elvoro.iVMS.playback;

import com.hikvision.netsdk.HCNetSDK;
import com.elvoro.iVMS.traffic.TickListener;

import org.MediaPlayer.PlayM4.Player;

final class PlaybackProgressListener implements TickListener {
    final HikPlayback outer;

    PlaybackProgressListener(final HikPlayback outer) {
        this.outer = outer;
    }

    @Override
    public final void onTick() {
        // 回放进度到 100 时通知播放器数据结束
        if (HCNetSDK.getInstance().NET_DVR_GetPlayBackPos(this.outer.handle) == 100) {
            // The end marker is sent again on every tick while the position stays at 100.
            this.outer.receivedBytes = true;
            Player.getInstance().inputData(this.outer.playPort, null, -1);
        }

        long num = this.outer.getPlayerSystemTime();
        if (this.outer.stateListener != null) {
            this.outer.stateListener.onProgress(num);
        }

    }
}
