/*
 * Tracks which playback channel is shown in which view window, storing the window serial as each
 * PlaybackMemoryChannel's order. findForWindow locates the entry for a PlayItem by its stream and
 * window serial, and updateStartTime and removeForWindow build on that lookup. addOrMerge either
 * retargets a matching entry to a new window or appends a new one, and remapWindow swaps the
 * entries of two windows. Only replaceAll takes the list lock; the other methods iterate the list
 * without it.
 */
package com.elvoro.iVMS.cache2;

import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.entity.PlaybackMemoryChannel;
import com.elvoro.iVMS.entity.TimeRange;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class PlaybackChannelCache {
    private static PlaybackChannelCache instance = null;
    private final ArrayList channels;

    public PlaybackChannelCache() {
        channels = new ArrayList();
    }

    public final static PlaybackChannelCache getInstance() {
        synchronized(PlaybackChannelCache.class) {
            if (instance == null) {
                instance = new PlaybackChannelCache();
            }

            return instance;
        }
    }

    /**
     * Swaps two window serials. With arguments 2 and 5, a channel at order 2 moves to 5 and one at
     * 5 moves to 2. The else branch keeps a channel that was just moved from being moved back.
     */
    public final void remapWindow(int windowSerial1, int windowSerial2) {
        for (Iterator iterator = channels.iterator(); iterator.hasNext();) {
            PlaybackMemoryChannel channel = (PlaybackMemoryChannel) iterator.next();

            if (channel.getOrder() == windowSerial1) {
                channel.setOrder(windowSerial2);
            } else if (channel.getOrder() == windowSerial2) {
                channel.setOrder(windowSerial1);
            }
        }
    }

    /**
     * Index-0 entries match on start time, stream type and kind, and index-1 entries on name and
     * kind only. The first match takes the new order, and the argument itself is not stored.
     */
    public final void addOrMerge(PlaybackMemoryChannel otherChannel) {
        for (Iterator iterator = channels.iterator(); iterator.hasNext();) {
            PlaybackMemoryChannel channel = (PlaybackMemoryChannel) iterator.next();

            if (channel.getIndex() == 0) {
                if (channel.getStartTime() == otherChannel.getStartTime()
                        && channel.getStreamType() == otherChannel.getStreamType()
                        && channel.getKind() == otherChannel.getKind()) {
                    channel.setOrder(otherChannel.getOrder());
                    return;
                }
            } else if (channel.getIndex() == 1) {
                if (channel.getName().equals(otherChannel.getName())
                        && channel.getKind() == otherChannel.getKind()) {
                    channel.setOrder(otherChannel.getOrder());
                    return;
                }
            }
        }
        channels.add(otherChannel);
    }

    public final void updateStartTime(PlayItem playItem) {
        PlaybackMemoryChannel channel = findForWindow(playItem);
        if (channel == null) {
            return;
        }

        BaseEntry playbackEntry = playItem.stream;
        if (playbackEntry == null) {
            return;
        }

        // Only the first time range is used, as the earliest allowed position.
        LinkedList timeRanges = playbackEntry.copyItems();
        if (timeRanges == null || timeRanges.size() == 0) {
            return;
        }

        TimeRange firstRange = (TimeRange) timeRanges.getFirst();
        long startTime = firstRange.getStart().getTimeInMillis();

        // Resume five seconds before the last position, but not before the first range
        long updateTime = playItem.stream.lastUpdate - 5000L;
        // For example, if the first range starts at S ms, a last update of S+3000 gives S-2000,
        // which is raised to S, while S+60000 gives S+55000.
        if (updateTime < startTime) {
            updateTime = startTime;
        }

        channel.setOffset(updateTime);
    }

    public final boolean containsWindow(final int windowSerial) {
        for (Iterator iterator = channels.iterator(); iterator.hasNext();) {
            if (((PlaybackMemoryChannel) iterator.next()).getOrder() == windowSerial) {
                return true;
            }
        }
        return false;
    }

    public final boolean replaceAll(ArrayList arraylist) {
        synchronized(channels) {
            channels.clear();
            // The list is cleared before the check, so a null or empty argument reports 5606 and
            // also leaves the cache empty.
            if (arraylist == null || arraylist.isEmpty()) {
                ErrorReporter.getInstance().report(5606);
                return false;
            }
            channels.addAll(arraylist);
        }
        return true;
    }

    public final PlaybackMemoryChannel findForWindow(PlayItem playItem) {
        PlaybackMemoryChannel matchingChannel = null;
        BaseEntry stream = playItem.stream;
        if (stream == null) {
            return null;
        }
        // playItem.container must be non-null whenever the stream is set, because its window
        // serial is read without a check.
        int windowSerial = playItem.container.getWindowSerial();

        for (Iterator iterator = channels.iterator(); iterator.hasNext();) {
            PlaybackMemoryChannel channel = (PlaybackMemoryChannel) iterator.next();

            if (channel.getIndex() == 0) {
                // Index-0 entries are compared to the stream's id, type and index, and index-1
                // entries to its name and index; both must also sit in this PlayItem's window.
                if (channel.getStartTime() == stream.id
                        && channel.getStreamType() == stream.type
                        && channel.getKind() == stream.index
                        && channel.getOrder() == windowSerial) {
                    return channel;
                }
            } else if (channel.getIndex() == 1) {
                if (channel.getName().equals(stream.name)
                        && channel.getKind() == stream.index
                        && channel.getOrder() == windowSerial) {
                    return channel;
                }
            }

        }

        // Reached only when nothing matched, so the result is null.
        return matchingChannel;
    }

    public final ArrayList getChannels() {
        // Returns the live list rather than a copy, so changes made by callers alter this cache.
        return channels;
    }

    public final void clear() {
        channels.clear();
    }

    public final void removeForWindow(PlayItem playItem) {
        PlaybackMemoryChannel channel = findForWindow(playItem);
        if (channel != null) {
            channels.remove(channel);
        }
    }
}
