/*
 * Notified by LiveViewControl whenever a window is stopped or paused.
 */
package com.elvoro.iVMS.ui.control.liveview;

public interface WindowCallback {
    void onWindowStop(PlayItem item);
}
