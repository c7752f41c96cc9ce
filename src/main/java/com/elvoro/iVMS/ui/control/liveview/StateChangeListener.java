/*
 * Relays a voice communication error to the fragment by posting a StateChangeRunnable on its
 * handler, so the reaction runs on that handler's thread rather than the reporting one.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.audio.VoiceComErrorListener;

final class StateChangeListener implements VoiceComErrorListener {
  final LiveViewFragment fragment;

  StateChangeListener(LiveViewFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public final void onVoiceComError() {
    this.fragment.handler.post(new StateChangeRunnable(this));
  }
}
