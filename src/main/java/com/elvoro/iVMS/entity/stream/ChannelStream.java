/*
 * Stream entry that adds playback flags, a sequence number and per-stream resolution and encoding
 * settings, and can flatten its base fields into a RecordConfig.
 */
package com.elvoro.iVMS.entity.stream;

import com.elvoro.iVMS.database.model.RecordConfig;
import com.mobile.streamconfig.StreamConfig;

public final class ChannelStream extends BaseEntry {
    public boolean active = false;
    public boolean autoPlay = true;

    public int sequence = 0;
    public StreamConfig streamConfig = null;
    public final ResolutionList resolutionList = new ResolutionList();
    public final StreamSettings streamSettings = new StreamSettings();

    public ChannelStream() {
        super();
    }

    /**
     * The enabled flag is stored as autoPlay.
     */
    public ChannelStream(long id, String title, int type, int index, boolean enabled) {
        super(id, title, type, index);
        this.autoPlay = enabled;
    }

    public final RecordConfig toStreamInfo() {
        RecordConfig info = new RecordConfig();
        info.recordType = index;
        info.duration = type;
        
        // Uses BaseEntry's stored level, which is 1 unless setLevel changed it.
        info.quality = this.getLevel();
        info.recordId = id;
        info.filePath = title;
        info.enabled = autoPlay;
        info.locked = active;
        return info;
    }
}
