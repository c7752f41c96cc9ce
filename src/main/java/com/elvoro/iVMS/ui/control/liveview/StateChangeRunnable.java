/*
 * Runs on the fragment's handler after a voice communication error: it resets voice talk if a
 * window is talking, then shows an error toast.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.component.ToastUtil;

import java.util.ArrayList;

final class StateChangeRunnable implements Runnable {
  final StateChangeListener owner;

  StateChangeRunnable(StateChangeListener owner) {
    super();
    this.owner = owner;
  }

  public final void run() {
    // stop a running voice talk once any window is still talking
    for(PlayItem item : this.owner.fragment.playbackController.getWindows()) {
      if(item != null && item.voiceTalking) {
        this.owner.fragment.resetVoiceTalk();
        // Breaking at the first match calls resetVoiceTalk at most once, however many windows are
        // talking.
        break;
      }
    }

    // The toast is shown whether or not any window was talking.
    ToastUtil.showMessage(this.owner.fragment.viewHolder.getContext(), 2131361840);
  }
}
