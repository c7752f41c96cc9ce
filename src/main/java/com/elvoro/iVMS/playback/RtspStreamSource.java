/*
 * Each tick reads the player's system time and compares it with the last value stored on the
 * CasRtspPlayback, counting unchanged ticks in its retryCount.
 */
package com.elvoro.iVMS.playback;

import com.elvoro.iVMS.traffic.TickListener;

/**
 * The tick of a cloud recording: reports the shown time as progress, and reports a playback error
 * once when the picture stands still for ten ticks while playing before the recording's end.
 */
final class RtspStreamSource implements TickListener {
    final CasRtspPlayback outer;

    RtspStreamSource(final CasRtspPlayback outer) {
        this.outer = outer;
    }

    @Override
    public final void onTick() {
        long position = this.outer.getPlayerSystemTime();
        if (PlayState.PLAY == this.outer.state && !this.outer.dataEnded && !this.outer.stopped) {
            if (position != this.outer.lastPosition) {
                this.outer.retryCount = 0;
            } else if (++this.outer.retryCount >= 10) {
                this.outer.notifyPlaybackError();
            }
        }
        this.outer.lastPosition = position;
        if (this.outer.stateListener != null) {
            this.outer.stateListener.onProgress(position);
        }
    }
}
