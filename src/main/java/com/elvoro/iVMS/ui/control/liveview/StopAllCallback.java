package com.elvoro.iVMS.ui.control.liveview;

/**
 * Stops or restarts playback of every window.
 */
public interface StopAllCallback {

    void stopAll();

    void startAll();

}
