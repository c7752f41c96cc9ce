package com.elvoro.iVMS.ui.control.liveview;

final class PlayStateListener implements PlayItemSelectionListener {

   final LiveViewFragment fragment;

   PlayStateListener(LiveViewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onSelectionChanged(PlayItem playItem, boolean selected) {
      this.fragment.selectWindow(selected, playItem);
      // The quality controller is bound only when the item is being selected, is already playing,
      // and the panel is open.
      if (selected && playItem.getState() == PlayState.PLAYING && this.fragment.qualityController.isExpanded()) {
         this.fragment.qualityController.onPlaybackChanged(playItem);
      }
   }
}
