/*
 * Keeps window colors and the shared control panel in step with window selection. When a window
 * that is not idle is selected, the panel gets its stream's files as time segments and its
 * position, falling back to the start of TimeRange's range when lastUpdate is 0. Selecting an idle
 * window resets the panel to the selected date, and the toolbar is then refreshed for the window.
 */
package com.elvoro.iVMS.ui.control.playback;

import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayItemSelectionListener;
import com.elvoro.iVMS.ui.control.liveview.PlayState;
import com.elvoro.iVMS.ui.control.util.TimeRange;

import java.util.LinkedList;

final class PlaybackWindowSelectListener implements PlayItemSelectionListener {
   final PlaybackWindowManager owner;

   PlaybackWindowSelectListener(PlaybackWindowManager owner) {
      this.owner = owner;
   }

   @Override
   public final void onSelectionChanged(PlayItem item, boolean selected) {
      this.owner.setWindowColors(selected, item);
      if(selected) {
         if(item.getState() != PlayState.IDLE) {
            BaseEntry entry = item.stream;
            // A null stream returns early, so the toolbar update is skipped as well.
            if(entry == null) {
               return;
            }

            LinkedList files = entry.copyItems();
            new StringBuilder("dbg...onWindowSelected...updateFileInfoList=").append(files.size()).toString();
            this.owner.fragment.getControlPanel().setTimeSegments(files);
            long position = entry.lastUpdate;
            if(0L == position) {
               position = TimeRange.getCalendars()[0].getTimeInMillis();
            }

            this.owner.fragment.getControlPanel().setPlaybackTime(position);
         } else {
            this.owner.fragment.getControlPanel().resetToSelectedDate();
         }

         this.owner.fragment.getToolbarBinder().updateForChannel(item);
      }

   }
}
