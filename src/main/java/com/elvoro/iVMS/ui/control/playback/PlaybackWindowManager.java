/*
 * Owns the playback page's grid of PlayItem windows and binds each window to a channel from
 * PlaybackChannelCache and to the secondary PlayManager instance. The constructor builds one
 * PlayItem per child of the window group, selects the first one and installs the listener classes,
 * which call back into this manager through package fields such as fragment. playChannel resolves
 * a cached channel to a record and a stream entry and starts playback on the window's surface.
 * stopWindow resets a window and either keeps or drops its cache entry. refreshPage ties these
 * together, starting the cached channels on the focused window's page and stopping the ones off
 * it.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.graphics.Color;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;

import com.elvoro.iVMS.common.util.DateFormatUtil;
import com.elvoro.iVMS.business.api.PlayerEventListener;
import com.elvoro.iVMS.playback2.BasePlayer;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.cache2.PlaybackChannelCache;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.entity.BaseRecord;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.PlaybackMemoryChannel;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.PlayItemContainer;
import com.elvoro.iVMS.ui.component.WindowGroup;
import com.elvoro.iVMS.ui.control.capture.WindowLayoutManager;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;
import com.elvoro.iVMS.ui.control.liveview.ViewMode;
import com.elvoro.iVMS.ui.control.util.TimeRange;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;

public final class PlaybackWindowManager extends WindowLayoutManager {
   private Handler handler;
   PlaybackFragment fragment;
   private View rootView;
   private PlayerEventListener playbackListener;

   /**
    * A linear search by surface-view identity; it returns null when no window owns the player's
    * surface.
    */
   public final PlayItem findWindow(BasePlayer player) {
      Iterator iterator = this.windows.iterator();

      PlayItem item;
      do {
         if(!iterator.hasNext()) {
            item = null;
            break;
         }

         item = (PlayItem)iterator.next();
      } while(item.container.getSurfaceView() != player.surfaceView);

      return item;
   }

   /**
    * The group's mode is the source of truth: gridSize is overwritten from it before the windows
    * are laid out.
    */
   public final void applyWindowMode() {
      this.gridSize = this.windowGroup.getWindowMode();
      this.layoutWindows(this.windowGroup, this.windows);
   }

   /**
    * Does nothing when either argument is null, or when the channel cannot be resolved to both a
    * record and an entry.
    */
   public final void playChannel(PlayItem item, PlaybackMemoryChannel channel, long position) {
      if(item != null && channel != null) {
         // The index chooses the lookup: 0 finds a Camera2 by the value of getStartTime, and 1
         // finds a Device by name. Any other index leaves record null, so nothing plays.
         int type = channel.getIndex();
         BaseEntry entry = null;
         BaseRecord record;
         if(0 == type) {
            BaseRecord camera = DeviceRepositoryImpl.getInstance().findDeviceById(channel.getStartTime());
            if(null != camera) {
               entry = ((Camera2)camera).findEntry(channel.getStreamType(), channel.getKind());
            }
            record = camera;
         } else if(1 == type) {
            BaseRecord device = DeviceManager.getInstance().findChannelByName(channel.getName());
            if(null != device) {
               entry = ((Device)device).findEntry(channel.getKind());
            }
            record = device;
         } else {
            record = null;
         }

         if(null != record && null != entry) {
            // The position is stored on the entry, which becomes item.stream, so a later
            // onPlayStarted resumes from it.
            entry.lastUpdate = position;
            item.channel = record;
            item.stream = entry;
            // A saved range (an alarm's) is held in the channel's endTime and size fields.
            long startTime = channel.getEndTime();
            long endTime = channel.getSize();
            // When no saved range is held (both values 0), the range comes from TimeRange's
            // calendars, with [0] as the start and [1] as the end.
            if(0L == startTime && 0L == endTime) {
               Calendar[] range = TimeRange.getCalendars();
               startTime = range[0].getTimeInMillis();
               range = TimeRange.getCalendars();
               endTime = range[1].getTimeInMillis();
            }

            long playTime = position;
            // Position 0 means "start at the range start". For example, with a range of 08:00 to
            // 09:00, position 0 plays from 08:00, while a saved 08:20 plays from 08:20.
            if(0L == position) {
               playTime = startTime;
            }

            boolean reloadFileList;
            // The file list is always reloaded after a confirm in the channel list; otherwise it
            // is reloaded only when the entry's copy is null or empty, so a known list is reused.
            if(PlaybackChannelListActivity.channelsConfirmed) {
               reloadFileList = true;
            } else {
               LinkedList items = entry.copyItems();
               reloadFileList = true;
               if(null != items) {
                  if(items.size() > 0) {
                     reloadFileList = false;
                  } else {
                     reloadFileList = true;
                  }
               }
            }

            item.container.setHavePlayingChannel(true);
            PlayItemContainer container = item.container;
            container.getProgressBar().setVisibility(View.VISIBLE);
            container.getAddChannelImageView().setVisibility(View.GONE);
            container.getRefreshImageView().setVisibility(View.GONE);
            container.getSurfaceView().setVisibility(View.VISIBLE);
            container.getSurfaceView().getHolder().setFormat(-2);
            // The window is stopped first without forgetting, which keeps its cache entry; the
            // state is then moved on from the IDLE that stopWindow sets.
            this.stopWindow(item, false);
            item.setState(PlayState.REQUEST_PLAYING);
            WindowUtils.showInfoWithResId(item, record.getTitle(), entry.title, 2131361909, false);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(playTime);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(endTime);
            new StringBuilder("dbg...PlayBackTimeUtil..startTime=").append(DateFormatUtil.DATE_TIME_FORMAT.format(TimeRange.getCalendars()[0].getTime())).toString();
            new StringBuilder("dbg...PlayBackTimeUtil..endTime=").append(DateFormatUtil.DATE_TIME_FORMAT.format(TimeRange.getCalendars()[1].getTime())).toString();
            new StringBuilder("dbg...startTime=").append(DateFormatUtil.DATE_TIME_FORMAT.format(startCalendar.getTime())).toString();
            new StringBuilder("dbg...endTime=").append(DateFormatUtil.DATE_TIME_FORMAT.format(endCalendar.getTime())).toString();
            // The entry type chooses the start call: ChannelStream goes with the Camera2 record,
            // and ChannelInfo goes with the Device record.
            if(entry instanceof ChannelStream) {
               PlayManager.getSecondaryInstance().startPlayback(container.getSurfaceView(), (Camera2)record, (ChannelStream)entry, startCalendar, endCalendar, reloadFileList);
            } else if(entry instanceof ChannelInfo) {
               PlayManager.getSecondaryInstance().startPlayback(container.getSurfaceView(), (Device)record, (ChannelInfo)entry, startCalendar, endCalendar, reloadFileList);
            }
         }
      }

   }

   /**
    * Resets a window to IDLE. With forget true, the stream's files and position are cleared and
    * the window is removed from the cache; with false, the entry stays and only its start time in
    * the cache is updated.
    */
   final void stopWindow(PlayItem item, boolean forget) {
      // Enlarge mode is exited on this surface before the window is reset.
      if(this.fragment.getToolbarBinder().toolbar.isItemSelected(ActionType.ENLARGE)) {
         this.fragment.getToolbarBinder().enlargeControl.exitEnlarge(item.container.getSurfaceView());
      }

      PlayManager.getSecondaryInstance().getPlayer(item.container.getSurfaceView());
      if(forget) {
         item.stream.items.clear();
         // Zeroing lastUpdate makes a later play start at the range start, as described in
         // playChannel.
         item.stream.lastUpdate = 0L;
         item.viewMode = ViewMode.ONE;
         PlaybackChannelCache.getInstance().removeForWindow(item);
      } else {
         PlaybackChannelCache.getInstance().updateStartTime(item);
      }

      item.setState(PlayState.IDLE);
      item.container.getProgressBar().setVisibility(View.VISIBLE);
      WindowUtils.showInfoWithResId(item, item.channel.getTitle(), item.stream.title, 2131361871, false);
   }

   public final void setWindowBackground(boolean dark) {
      if(dark) {
         this.windowGroup.setBackgroundColor(Color.BLACK);
      } else {
         this.windowGroup.setBackgroundColor(this.fragment.getResources().getColor(2131230731));
      }

   }

   /**
    * Selected and unselected windows use separate color resources for both the surface background
    * and the info text. The selection listener calls this, and so does the constructor, for the
    * first window.
    */
   public final void setWindowColors(boolean selected, PlayItem item) {
      int surfaceColor;
      int infoColor;
      if(selected) {
         surfaceColor = this.fragment.getResources().getColor(2131230759);
         infoColor = this.fragment.getResources().getColor(2131230757);
         item.container.getWindowSurfaceViewBG().setBackgroundColor(surfaceColor);
         item.container.getWindowInfoText().setBackgroundColor(infoColor);
      } else {
         surfaceColor = this.fragment.getResources().getColor(2131230760);
         infoColor = this.fragment.getResources().getColor(2131230755);
         item.container.getWindowSurfaceViewBG().setBackgroundColor(surfaceColor);
         item.container.getWindowInfoText().setBackgroundColor(infoColor);
      }

   }

   public final void refreshPage() {
      ArrayList channels = PlaybackChannelCache.getInstance().getChannels();

      int index;
      Iterator iterator;
      PlaybackMemoryChannel channel;
      PlayItem item;
      for(index = 0; index < this.windows.size(); ++index) {
         // Any window that is not idle and is no longer listed in the cache is stopped and
         // forgotten first.
         if(!PlaybackChannelCache.getInstance().containsWindow(index) && this.windows.get(index).getState() != PlayState.IDLE) {
            this.stopWindow(this.windows.get(index), true);
         }
      }

      // A page holds mode squared windows. For example, with mode 2 and focused index 5: page 5/4
      // = 1, startIndex 4, endIndex 7.
      int page = this.getFocusedIndex();
      page = page / (this.windowGroup.getWindowMode() * this.windowGroup.getWindowMode());
      int startIndex = page * this.windowGroup.getWindowMode() * this.windowGroup.getWindowMode();
      int endIndex = (page + 1) * (this.windowGroup.getWindowMode() * this.windowGroup.getWindowMode()) - 1;
      new StringBuilder("dbg...page:").append(page).append(",startIndex:").append(startIndex).append(",endIndex:").append(endIndex).toString();
      // After a confirm in the channel list, every cached channel on the page is started whatever
      // its state, and the flag is then cleared. Otherwise only idle windows on the page start,
      // and busy windows off the page stop but keep their cache entries.
      if(PlaybackChannelListActivity.channelsConfirmed) {
         iterator = channels.iterator();

         while(iterator.hasNext()) {
            channel = (PlaybackMemoryChannel)iterator.next();
            // A channel's order is its window index.
            item = this.windows.get(channel.getOrder());
            if(startIndex <= channel.getOrder() && channel.getOrder() <= endIndex) {
               this.playChannel(item, channel, channel.getOffset());
            }
         }

         PlaybackChannelListActivity.channelsConfirmed = false;
      } else {
         iterator = channels.iterator();

         while(iterator.hasNext()) {
            channel = (PlaybackMemoryChannel)iterator.next();
            item = this.windows.get(channel.getOrder());
            if(startIndex <= channel.getOrder() && channel.getOrder() <= endIndex) {
               if(item.getState() == PlayState.IDLE) {
                  new StringBuilder("dbg...start windowIndex:").append(channel.getOrder()).toString();
                  this.playChannel(item, channel, channel.getOffset());
               }
            } else if(item.getState() != PlayState.IDLE) {
               new StringBuilder("dbg...stop windowIndex:").append(channel.getOrder()).toString();
               this.stopWindow(item, false);
            }
         }
      }
   }

   /**
    * Showing the page replays from the cache; hiding it stops all windows with forget false, so
    * the cache still holds them for refreshPage.
    */
   public final void setPageShown(boolean shown) {
      if(shown) {
         this.refreshPage();
      } else {
         this.stopAllWindows(false);
      }

   }

   /**
    * Stops each window that is not idle; with forget, the whole cache is also cleared at the end.
    */
   public final void stopAllWindows(boolean forget) {
      Iterator iterator = this.windows.iterator();

      while(true) {
         PlayItem item;
         do {
            if(!iterator.hasNext()) {
               if(forget) {
                  PlaybackChannelCache.getInstance().clear();
               }

               return;
            }

            item = (PlayItem)iterator.next();
         } while(item.getState() == PlayState.IDLE);

         this.stopWindow(item, forget);
      }
   }

   /**
    * Walks the fragment's window controller list and touches only windows in the PLAYING state.
    */
   public final void setAllPaused(boolean paused) {
      Iterator iterator = this.fragment.getWindowController().getWindows().iterator();

      while(iterator.hasNext()) {
         PlayItem item = (PlayItem)iterator.next();
         if(item.getState() == PlayState.PLAYING) {
            if(paused) {
               PlayManager.getSecondaryInstance().pause(item.container.getSurfaceView());
            } else {
               PlayManager.getSecondaryInstance().resume(item.container.getSurfaceView());
            }
         }
      }

   }

   public PlaybackWindowManager(PlaybackFragment fragment, View rootView) {
      super(false);
      this.fragment = fragment;
      this.rootView = rootView;
      this.handler = this.fragment.getHandler();
      this.windowGroup = (WindowGroup)this.rootView.findViewById(2131165622);
      this.windowGroup.setAllowScorll(false);
      // Cleared before filling, so the windows list holds one PlayItem per group child in child
      // order; each index then equals that window's serial.
      this.windows.clear();

      for(int index = 0; index < this.windowGroup.getChildCount(); ++index) {
         PlayItemContainer container = (PlayItemContainer)this.windowGroup.getChildAt(index);
         container.initViews();
         PlayItem item = new PlayItem(container);
         item.container.setVisibility(View.VISIBLE);
         this.windows.add(item);
         if(index == 0) {
            container.getWindowLayout().setViewSelected(true);
         }

         item.container.setWindowSerial(index);
         item.container.setHavePlayingChannel(false);
      }

      this.setWindowColors(true, this.findFocused());
      this.dropHighlight = this.fragment.getToolbarPanel().pauseIcon;
      // The group's mode replaces this value when applyWindowMode runs on the next line.
      this.gridSize = 2;
      this.applyWindowMode();
      this.windowGroup.setOnWindowLongClickListener(new PlaybackWindowListener(this));
      this.windowGroup.setOnCurrentSelectedWindowListener(new PlaybackCurrentSelectedListener(this));
      Iterator iterator = this.windows.iterator();

      while(iterator.hasNext()) {
         PlayItem item = (PlayItem)iterator.next();
         // Each surface gets its own detector, which routes confirmed single taps to the
         // fragment's toggle.
         item.container.getSurfaceView().setGestureDetector(new GestureDetector(new PlaybackGestureListener(this)));
      }

      iterator = this.windows.iterator();

      while(iterator.hasNext()) {
         PlayItem item = (PlayItem)iterator.next();
         item.selectionListener = new PlaybackWindowSelectListener(this);
         item.setActionListener(new PlaybackWindowActionListener(this));
      }

      // The secondary PlayManager's events go to PlaybackStateListener, which maps them back to
      // these windows through findWindow.
      this.playbackListener = new PlaybackStateListener(this);
      PlayManager.getSecondaryInstance().setEventListener(this.playbackListener);
   }

   // Lets the long-click listener reach the inherited drag reset.
   static void cancelDrag(PlaybackWindowManager manager) {
      manager.swapWindows(false);
   }
}
