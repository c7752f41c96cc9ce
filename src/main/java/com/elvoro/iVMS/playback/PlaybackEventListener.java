/*
 * Reports a playback error to HikPlayback's status listener when HCNetSDK dispatches exception
 * type 32784 for the playback's user id or its playback handle.
 */
package com.elvoro.iVMS.playback;

import com.elvoro.iVMS.business.media.play.window.CasPlayWindow;
import com.elvoro.iVMS.net.ExceptionListener;

final class PlaybackEventListener implements ExceptionListener {
    CasPlayWindow playbackInfo;
    final HikPlayback outer;

    PlaybackEventListener(final HikPlayback outer) {
        this.outer = outer;
        this.playbackInfo = outer.getPlaybackInfo();
    }

    @Override
    public final void onException(int type, int userId, int handle) {
        // 当前回放设备 handle 或当前播放句柄 handle 与异常的 handle 一致时
        if ((this.playbackInfo.getDevice().userId == userId || this.outer.handle == handle) && 32784 == type && this.outer.statusListener != null) {
            this.outer.statusListener.onPlaybackError();
        }

    }
}
