/*
 * When voice talk stops, clears the voiceTalking flag on every window the playback controller
 * returns, so no window still counts as talking.
 */
package com.elvoro.iVMS.ui.control.liveview;

import java.util.Iterator;

final class ResetPlayStateListener implements VoiceTalkCallback {
  final LiveViewFragment fragment;

  ResetPlayStateListener(LiveViewFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public final void onVoiceTalkStopped() {
    Iterator iterator = this.fragment.playbackController.getWindows().iterator();
    while(iterator.hasNext()) {
      ((PlayItem)iterator.next()).voiceTalking = false;
    }
  }
}
