/*
 * Forwards each data block from the HCNetSDK playback callback to the owning HikPlayback's stream
 * handler, ignoring the play handle.
 */
package com.elvoro.iVMS.playback;

import com.hikvision.netsdk.PlaybackCallBack;

final class HikDataCallback implements PlaybackCallBack {
    final HikPlayback outer;

    HikDataCallback(final HikPlayback outer) {
        this.outer = outer;
    }

    @Override
    public final void fPlayDataCallBack(int playHandle, int dataType, byte[] data, int length) {
        this.outer.onStreamData(dataType, data, length);
    }
}
