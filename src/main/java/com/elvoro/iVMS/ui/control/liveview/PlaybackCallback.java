/*
 * Sound and surface callbacks for the live view. mute and unmute act only on a playing item whose
 * stream type is not 3. They ask PlayManager to close or open sound on the item's surface view,
 * record success in the stream's visible flag, and return whether the call succeeded.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.b.player.manager.PlayManager;

final class PlaybackCallback implements SoundController {

   final LiveViewFragment fragment;

   PlaybackCallback(LiveViewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void close() {
      this.fragment.playbackController.refreshRecordSurfaces();
   }

   @Override
   public final boolean mute(PlayItem playItem) {
      boolean result = false;
      LiveViewControl control = this.fragment.playbackController;
      // The checks short-circuit, so PlayManager is never asked for sound on an item that is not
      // playing or is of type 3.
      if (playItem.getState() == PlayState.PLAYING && playItem.stream.type != 3 && PlayManager.getInstance().closeSound(playItem.container.getSurfaceView())) {
         playItem.stream.visible = false;
         result = true;
      }

      return result;
   }

   @Override
   public final boolean unmute(PlayItem playItem) {
      boolean result = true;
      LiveViewControl control = this.fragment.playbackController;
      if (playItem.getState() == PlayState.PLAYING && playItem.stream.type != 3 && PlayManager.getInstance().openSound(playItem.container.getSurfaceView())) {
         playItem.stream.visible = true;
      } else {
         result = false;
      }

      return result;
   }
}
