/*
 * Forwards each play item change to the static LiveViewControl.updateRecordFrame, which receives
 * the changed item directly.
 */
package com.elvoro.iVMS.ui.control.liveview;

final class StreamEventListener implements PlayItemCallback {

   final LiveViewFragment fragment;

   StreamEventListener(LiveViewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onPlayItemChanged(PlayItem playItem) {
      LiveViewControl control = this.fragment.playbackController;
      LiveViewControl.updateRecordFrame(playItem);
   }
}
