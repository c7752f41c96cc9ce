/*
 * Keeps MemoryChannelCache in step with device stream removals. Each removed stream that is not
 * null and not auto-play drops at most one cached index-0 channel, the one whose end time, kind
 * and stream type equal the stream's id, type and index.
 */
package com.elvoro.iVMS.cache2;

import com.elvoro.iVMS.device.api.OnChannelRemovedListener;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.stream.ChannelStream;

final class ChannelRemovalListener implements OnChannelRemovedListener {
    /**
     * Locking this cache's channels list gives the same mutual exclusion the cache's own methods
     * use.
     */
    final MemoryChannelCache cache;

    ChannelRemovalListener(MemoryChannelCache cache) {
        this.cache = cache;
    }

    @Override
	public final void onChannelRemoved(ChannelStream stream) {
        if (stream == null || stream.autoPlay) {
            return;
        }
        
        // Drop the cached device channel that matches the removed stream
        synchronized(cache.channels) {
            MemoryChannel found = null;

            for(int i = 0; i < cache.channels.size(); ++i) {
                MemoryChannel channel = (MemoryChannel)cache.channels.get(i);
                if (channel.getIndex() == 0 && channel.getEndTime() == stream.id && channel.getKind() == stream.type && channel.getStreamType() == stream.index) {
                    found = channel;
                    // Stopping at the first match means any further duplicates stay cached.
                    break;
                }
            }

            if (found != null) {
                cache.channels.remove(found);
            }
        }
    }
}
