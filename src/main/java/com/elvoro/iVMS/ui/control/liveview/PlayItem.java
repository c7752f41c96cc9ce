/*
 * Holds one live-view window's channel, stream, play state and activity flags, and connects the
 * window's views to listeners. The constructor routes selection toggles through
 * PlayItemViewListener to selectionListener. setActionListener routes refresh and add-channel
 * clicks to the PlayerEventListener. setActive stamps the activity time and keeps at most one
 * IdleHideTask pending. State reads and writes lock on the item, so other threads see a consistent
 * value.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.os.Handler;

import com.elvoro.iVMS.entity.BaseRecord;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.ui.component.PlayItemContainer;
import com.elvoro.iVMS.ui.component.ToggleListener;

import java.util.Calendar;

/**
 * 播放项
 *
 */
public final class PlayItem {

    public BaseRecord channel;
    public BaseEntry stream;

    boolean voiceTalking = false;
    boolean active = false;
    long lastActiveTime = 0;
    boolean hideScheduled = false;

    private final Calendar calendar = Calendar.getInstance();
    private PlayState state = PlayState.IDLE;
    private boolean enabled = true;
    private boolean locked = false;

    private ToggleListener viewSelectedListener;

    public PlayItemSelectionListener selectionListener;

    public PlayItemContainer container;

    PlayerEventListener actionListener;

    /**
     * The container's window layout must exist here, since the selection listener is attached
     * straight away.
     */
    public PlayItem(PlayItemContainer content) {
        this.container = content;
        this.viewSelectedListener = new PlayItemViewListener(this);
        content.getWindowLayout().setOnViewSelectedListener(viewSelectedListener);
    }

    public final PlayState getState() {
        synchronized (this) {
            return this.state;
        }
    }

    public final void setActionListener(PlayerEventListener listener) {
        // A null listener is ignored, so the earlier listener and its click handlers stay in
        // place.
        if (listener != null) {
            this.actionListener = listener;
            container.getRefreshImageView().setOnClickListener(new RefreshClickListener(this));
            container.getAddChannelImageView().setOnClickListener(new AddChannelClickListener(this));
        }
    }

    public ViewMode viewMode = ViewMode.ONE;

    public final void setState(PlayState state) {
        synchronized (this) {
            this.state = state;
        }
    }

    public final void setActive(boolean active) {
        // Passing false only clears the flag; a pending IdleHideTask then sees the item inactive
        // and just clears hideScheduled.
        this.active = active;
        if (active)
        {
            lastActiveTime = System.currentTimeMillis();
            // hideScheduled stays true until the task finishes, so repeated activity only
            // refreshes lastActiveTime.
            if (!hideScheduled) {
                hideScheduled = true;
                // The no-argument Handler binds to the calling thread's Looper, so this must run
                // on a thread that has one, such as the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new IdleHideTask(this), 5000);
            }
        }
    }

    private int previousIndex = -1;

}
