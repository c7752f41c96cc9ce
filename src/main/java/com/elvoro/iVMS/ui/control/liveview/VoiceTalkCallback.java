package com.elvoro.iVMS.ui.control.liveview;

/**
 * Notifies that a running voice talk session was stopped.
 */
public interface VoiceTalkCallback {

    void onVoiceTalkStopped();

}
