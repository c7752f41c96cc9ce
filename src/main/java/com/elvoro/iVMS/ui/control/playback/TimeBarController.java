/*
 * Keeps the playback time bar and the toolbar panel's clock on one time value. The constructor
 * finds the TimeBar in the given container, gives it a PlaybackTimePickListener, and registers a
 * PlaybackPlayStateListener as the secondary PlayManager's finish listener; both listeners are
 * built with this controller. The methods update the shared currentTime and push it to both views.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.os.Handler;
import android.widget.FrameLayout;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.playback2.PlayerStateListener;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.DateTimeListener;
import com.elvoro.iVMS.ui.component.TimeBar;
import com.elvoro.iVMS.ui.control.util.TimeRange;

import java.util.Date;
import java.util.List;

public final class TimeBarController {

    PlaybackFragment playbackFragment;

    private Handler handler;

    FrameLayout container;

    TimeBar timeBar;

    private DateTimeListener timeBarCallback;
    private PlayerStateListener timeUpdateListener;

    /**
     * One Date is changed with setTime rather than replaced, and the same object is handed to both
     * the time bar and the panel.
     */
    Date currentTime = new Date();

    public TimeBarController(PlaybackFragment playbackFragment, FrameLayout container) {
        this.playbackFragment = playbackFragment;
        this.handler = playbackFragment.getHandler();

        this.container = container;

        this.timeBar = (TimeBar) this.container.findViewById(R.id.PlaybackTimeBar);

        this.timeBarCallback = new PlaybackTimePickListener(this);
        this.timeUpdateListener = new PlaybackPlayStateListener(this);

        this.timeBar.setTimeBarCallback(this.timeBarCallback);
        PlayManager.getSecondaryInstance().setFinishListener(this.timeUpdateListener);
    }

    public final void resetToSelectedDate() {
        // Starts from the first calendar returned by TimeRange.getCalendars.
        currentTime.setTime(TimeRange.getCalendars()[0].getTimeInMillis());

        timeBar.resetTime(currentTime);
        playbackFragment.getToolbarPanel().showTime(currentTime);
    }

    public final void setPlaybackTime(long time) {
        currentTime.setTime(time);
        timeBar.setCurrentTime(currentTime);
        playbackFragment.getToolbarPanel().showTime(currentTime);
    }

    public final void setTimeSegments(List timeRange) {
        timeBar.setRecordSegments(timeRange);
    }
}
