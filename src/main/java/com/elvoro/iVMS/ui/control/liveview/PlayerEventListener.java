/*
 * Callbacks for a play window starting or stopping playback.
 */
package com.elvoro.iVMS.ui.control.liveview;

public interface PlayerEventListener {
  public void onPlayStarted(PlayItem playItem);

  public void onPlayStopped(PlayItem playItem);
}
