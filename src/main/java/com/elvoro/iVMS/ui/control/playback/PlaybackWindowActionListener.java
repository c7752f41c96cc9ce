/*
 * Handles a window's play and stop actions. A play action restarts the window from the channel the
 * cache holds for it, resuming at the stream's lastUpdate. A stop action selects the window and
 * opens PlaybackChannelListActivity for it, choosing the enter animation by orientation.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.content.Intent;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.cache2.PlaybackChannelCache;
import com.elvoro.iVMS.entity.PlaybackMemoryChannel;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayerEventListener;

final class PlaybackWindowActionListener implements PlayerEventListener {
   final PlaybackWindowManager owner;

   PlaybackWindowActionListener(PlaybackWindowManager owner) {
      this.owner = owner;
   }

   @Override
   public final void onPlayStarted(PlayItem item) {
      // findForWindow can yield null, in which case playChannel does nothing.
      PlaybackMemoryChannel channel = PlaybackChannelCache.getInstance().findForWindow(item);
      this.owner.playChannel(item, channel, item.stream.lastUpdate);
   }

   @Override
   public final void onPlayStopped(PlayItem item) {
      // The mark is set before the activity starts, so it is already in place when the fragment is
      // left.
      this.owner.fragment.markSkipPauseRestore();
      this.owner.selectWindow(item.container.getWindowSerial());
      Intent intent = new Intent();
      intent.setClass(this.owner.fragment.getActivity(), PlaybackChannelListActivity.class);
      // The list activity receives this window's serial under this key.
      intent.putExtra("selected_single_window_index", item.container.getWindowSerial());
      this.owner.fragment.startActivity(intent);
      if(CustomApplication.getInstance().getSdkHelper().isLandscape()) {
         this.owner.fragment.getActivity().overridePendingTransition(2130968578, 0);
      } else {
         this.owner.fragment.getActivity().overridePendingTransition(2130968580, 0);
      }

   }
}
