/*
 * Receives the stream after DeviceRepositoryImpl.removeChannelAndNotify succeeds.
 */
package com.elvoro.iVMS.device.api;

import com.elvoro.iVMS.entity.stream.ChannelStream;

public interface OnChannelRemovedListener {
    void onChannelRemoved(ChannelStream stream);
}
