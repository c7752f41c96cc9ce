package com.elvoro.iVMS.ui.control.liveview;

/**
 * Called when a RefreshTimerTask has not been reset in time.
 */
public interface TimeoutCallback {

    void onTimeout();

}
