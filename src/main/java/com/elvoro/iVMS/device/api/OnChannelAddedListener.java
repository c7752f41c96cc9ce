/*
 * Receives the stream after DeviceRepositoryImpl.addChannelAndNotify succeeds.
 */
package com.elvoro.iVMS.device.api;

import com.elvoro.iVMS.entity.stream.ChannelStream;

public interface OnChannelAddedListener {
    void onChannelAdded(ChannelStream stream);
}
