/*
 * Reacts to the playback time picker. A time change only updates the shown clock. A date change
 * restarts playback of the selected window at the picked moment, clamped to that stream's recorded
 * ranges.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.common.util.DateFormatUtil;
import com.elvoro.iVMS.cache2.PlaybackChannelCache;
import com.elvoro.iVMS.entity.PlaybackMemoryChannel;
import com.elvoro.iVMS.entity.TimeRange;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.ui.component.DateTimeListener;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

final class PlaybackTimePickListener implements DateTimeListener {
    final TimeBarController owner;

    PlaybackTimePickListener(TimeBarController controller) {
        owner = controller;
    }

    @Override
    public final void onTimeChanged(long timeInMillis) {
        // Mutates the Date held by TimeBarController rather than replacing it, so every reader of
        // owner.currentTime sees the new value.
        owner.currentTime.setTime(timeInMillis);
        owner.playbackFragment.getToolbarPanel().showTime(owner.currentTime);
    }

    @Override
    public final void onDateChanged(Calendar calendar) {
        PlayItem curPlayItem = owner.playbackFragment.getCurrentPlayer();
        if (curPlayItem.getState() == PlayState.IDLE) {
            return;
        }
        // Set before the stream and range checks, so any early return below leaves the window in
        // REQUEST_PLAYING.
        curPlayItem.setState(PlayState.REQUEST_PLAYING);
        BaseEntry stream = curPlayItem.stream;
        if (stream == null) {
            return;
        }
        LinkedList timeRanges = stream.copyItems();

        if (timeRanges == null || timeRanges.size() == 0) {
            return;
        }

        owner.playbackFragment.getToolbarBinder().recordControl.updateRecordState(curPlayItem, false);

        // The bounds come from the first range's start and the last range's end, which treats the
        // list as ordered by time.
        long start = ((TimeRange) timeRanges.getFirst()).getStart().getTimeInMillis();
        long end = ((TimeRange) timeRanges.getLast()).getEnd().getTimeInMillis();
        long time = calendar.getTimeInMillis();
        long curTime;

        // Keep the picked time inside the recorded range
        if (time < start) {
            curTime = start;
        } else if (time >= end) {
            // With ranges spanning 10:00 to 12:00, a pick of 12:00 or later becomes 11:59:55, five
            // seconds before the end. A pick of 09:30 becomes 10:00, and a pick of 11:00 is kept.
            curTime = end - 5000;
        } else {
            curTime = time;
        }

        new StringBuilder("jdoe.playback..TimePickedCallBack...curTime=")
            .append(DateFormatUtil.DATE_TIME_FORMAT.format(new Date(curTime))).toString();
        PlaybackChannelCache cache = PlaybackChannelCache.getInstance();
        PlaybackMemoryChannel playbackChannel = cache.findForWindow(curPlayItem);
        owner.playbackFragment.getWindowController().playChannel(curPlayItem, playbackChannel, curTime);
    }
}
