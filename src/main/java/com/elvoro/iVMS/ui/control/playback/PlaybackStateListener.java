/*
 * Mirrors the secondary player's events onto the matching playback window's views and state. Each
 * callback finds its window through the owner's findWindow, which matches by surface view, and
 * when that player drives the focused window it also updates the shared control panel and the
 * toolbar. onStopped, onSwitch and onError act only while the fragment is in playback mode, while
 * onStartFinished runs in any mode. A successful start takes the wake lock, and a stop releases it
 * once no window is playing.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.view.View;

import com.elvoro.iVMS.common.util.DateFormatUtil;
import com.elvoro.iVMS.business.api.PlayerEventListener;
import com.elvoro.iVMS.playback2.BasePlayer;
import com.elvoro.iVMS.cache2.PlaybackChannelCache;
import com.elvoro.iVMS.entity.TimeRange;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;
import com.elvoro.iVMS.ui.control.liveview.ViewMode;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

import java.util.LinkedList;

final class PlaybackStateListener implements PlayerEventListener {
   final PlaybackWindowManager owner;

   PlaybackStateListener(PlaybackWindowManager owner) {
      this.owner = owner;
   }

   @Override
   public final void onStopped(BasePlayer player) {
      // Events arriving while another mode is current are ignored here.
      if(BaseFragment.currentMode == BaseFragment.MODE_PLAYBACK) {
         // Checked before the window lookup, so the wake lock is released even when the player
         // maps to no window.
         if(!this.owner.isAnyPlaying()) {
            this.owner.fragment.releaseWakeLock();
         }

         PlayItem item = this.owner.findWindow(player);
         if(item == null) {
            return;
         }

         // Puts the window back in the empty look: the add-channel icon is shown, the surface is
         // hidden and the info text is cleared.
         item.setState(PlayState.IDLE);
         item.viewMode = ViewMode.ONE;
         item.container.setHavePlayingChannel(false);
         item.container.getSurfaceView().setVisibility(View.INVISIBLE);
         item.container.getAddChannelImageView().setVisibility(View.VISIBLE);
         item.container.getRefreshImageView().setVisibility(View.GONE);
         item.container.getProgressBar().setVisibility(View.GONE);
         item.container.getWindowInfoText().setText("");
         item.container.setRecordFrameVisible(false);
         // Only a stop on the focused window resets the control panel to the selected date and
         // refreshes the toolbar.
         if(player.surfaceView == this.owner.findFocused().container.getSurfaceView()) {
            this.owner.fragment.getControlPanel().resetToSelectedDate();
            this.owner.fragment.getToolbarBinder().updateForChannel(item);
            // gridSize 1 means one window per page, because refreshPage sizes a page as mode
            // squared; here the group is asked to switch to mode 2.
            if(this.owner.gridSize == 1 && this.owner.fragment.isPageResumed()) {
               this.owner.getWindowGroup().switchWindowMode(2);
            }
         }
      }

   }

   @Override
   public final void onStartFinished(boolean success, int errorCode, BasePlayer player) {
      // Unlike the other callbacks here, this one has no playback-mode check.
      PlayItem item = this.owner.findWindow(player);
      if(item != null) {
         // The progress bar and add icon are hidden on either outcome, and the window is marked as
         // having a channel even when the start failed.
         item.container.getProgressBar().setVisibility(View.GONE);
         item.container.getAddChannelImageView().setVisibility(View.GONE);
         item.container.setHavePlayingChannel(true);
         item.viewMode = ViewMode.ONE;
         BaseEntry entry = player.getEntry();
         // On failure the surface is hidden, the refresh icon is shown and the player's error code
         // goes into the info line.
         if(!success) {
            item.setState(PlayState.PLAY_FAIL);
            item.container.getSurfaceView().setVisibility(View.INVISIBLE);
            item.container.getRefreshImageView().setVisibility(View.VISIBLE);
            WindowUtils.showInfoWithCount(item, player.getRecord().getTitle(), entry.title, errorCode, false);
            if(player.shouldRetry()) {
               // Zeroing lastUpdate matters because onPlayStarted passes it to playChannel, which
               // treats 0 as "play from the range start".
               item.stream.lastUpdate = 0L;
               PlaybackChannelCache.getInstance().updateStartTime(item);
               item.viewMode = ViewMode.ONE;
            }
         } else {
            // On success the fragment keeps the screen awake and the stream is marked visible.
            this.owner.fragment.acquireWakeLock();
            this.owner.fragment.disableKeyguard2();
            item.setState(PlayState.PLAYING);
            item.container.getRefreshImageView().setVisibility(View.GONE);
            WindowUtils.showInfoWithResId(item, player.getRecord().getTitle(), entry.title, 2131361906, false);
            item.stream.visible = true;
         }

         // For the focused window, the entry's recorded files become the control panel's time
         // segments.
         if(player.surfaceView == this.owner.findFocused().container.getSurfaceView()) {
            LinkedList files = entry.copyItems();
            new StringBuilder("dbg...onStartFinishBG...updateFileInfoList=").append(files.size()).toString();
            if(files.size() > 0) {
               new StringBuilder("dbg...remoteFileList.getFirst().getStartTime()=").append(DateFormatUtil.DATE_TIME_FORMAT.format(((TimeRange)files.getFirst()).getStart().getTime())).toString();
               new StringBuilder("dbg...remoteFileList.getLast().getStopTime()=").append(DateFormatUtil.DATE_TIME_FORMAT.format(((TimeRange)files.getLast()).getEnd().getTime())).toString();

               for(int index = 0; index < files.size(); ++index) {
                  new StringBuilder("dbg...fileInfo...").append(index).append("=").append(DateFormatUtil.DATE_TIME_FORMAT.format(((TimeRange)files.get(index)).getStart().getTime())).toString();
                  new StringBuilder("dbg...fileInfo...").append(index).append("=").append(DateFormatUtil.DATE_TIME_FORMAT.format(((TimeRange)files.get(index)).getEnd().getTime())).toString();
               }
            }

            this.owner.fragment.getControlPanel().setTimeSegments(files);
            this.owner.fragment.getToolbarBinder().updateForChannel(item);
         }
      }

   }

   @Override
   public final void onSwitch(BasePlayer player) {
      if(BaseFragment.currentMode == BaseFragment.MODE_PLAYBACK) {
         PlayItem item = this.owner.findWindow(player);
         if(item == null) {
            return;
         }

         // Only the info line changes on a switch; state and views are left as they are.
         WindowUtils.showInfoWithResId(item, player.getRecord().getTitle(), player.getEntry().title, 2131361912, false);
      }

   }

   @Override
   public final void onError(BasePlayer player) {
      if(BaseFragment.currentMode == BaseFragment.MODE_PLAYBACK) {
         PlayItem item = this.owner.findWindow(player);
         if(item == null) {
            return;
         }

         BaseEntry entry = player.getEntry();
         // Gives the window the same failed look as a failed start, but passes the fixed value
         // 5301 where onStartFinished passes the player's error code, and leaves the wake lock and
         // cache untouched.
         item.setState(PlayState.PLAY_FAIL);
         item.viewMode = ViewMode.ONE;
         item.container.getSurfaceView().setVisibility(View.INVISIBLE);
         item.container.getRefreshImageView().setVisibility(View.VISIBLE);
         WindowUtils.showInfoWithCount(item, player.getRecord().getTitle(), entry.title, 5301, false);
         if(player.surfaceView == this.owner.findFocused().container.getSurfaceView()) {
            this.owner.fragment.getToolbarBinder().updateForChannel(item);
         }
      }

   }
}
