/*
 * Builds the playback toolbar and keeps its buttons in step with the selected window. The
 * constructor fills two lists with the same seven actions in the same order, each with its own
 * icon, and has the container lay them out. It then creates one helper per action, all sharing one
 * toolbar. updateForChannel pushes a window's state through the record, sound, play/pause and
 * speed helpers, while the toolbar's click listener handles STOP_ALL.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.view.View;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.ActionItem;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.Toolbar;
import com.elvoro.iVMS.ui.component.ToolbarContainer;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;

import java.util.ArrayList;
import java.util.Iterator;

public final class PlaybackToolbarController {
    private PlaybackToolbarController2 captureControl;
    EnlargeController enlargeControl;
    /**
     * leftItems and rightItems hold the same action types in the same order, each list with its
     * own icon set.
     */
    public ArrayList leftItems = new ArrayList();
    public ArrayList rightItems = new ArrayList();
    private PlayPauseController pauseControl;
    PlaybackFragment fragment;
    RecordController recordControl;
    private SoundController soundControl;
    SpeedController speedControl;
    Toolbar toolbar;
    ToolbarContainer toolbarContainer;

    public PlaybackToolbarController(PlaybackFragment fragment, ToolbarContainer controller) {
        this.fragment = fragment;
        toolbarContainer = controller;
        leftItems.add(new ActionItem(ActionType.CAPTURE_PIC, R.drawable.ptz_pre_capture_pic_icon_selector));
        leftItems.add(new ActionItem(ActionType.RECORD, R.drawable.icon_rec_selector));
        leftItems.add(new ActionItem(ActionType.PLAY_PAUSE, R.drawable.pre_play_start_selector));
        leftItems.add(new ActionItem(ActionType.PLAY_SPEED, R.drawable.vod_speed_selector));
        leftItems.add(new ActionItem(ActionType.STOP_ALL, R.drawable.delete_icon_selector));
        leftItems.add(new ActionItem(ActionType.SOUND, R.drawable.horizontal_volume_open_selector));
        leftItems.add(new ActionItem(ActionType.ENLARGE, R.drawable.pre_enlarge_selector));

        rightItems.add(new ActionItem(ActionType.CAPTURE_PIC, R.drawable.camera_selector));
        rightItems.add(new ActionItem(ActionType.RECORD, R.drawable.start_recording_icon_selector));
        rightItems.add(new ActionItem(ActionType.PLAY_PAUSE, R.drawable.play_start_icon_selector));
        rightItems.add(new ActionItem(ActionType.PLAY_SPEED, R.drawable.p_speed_selector));
        rightItems.add(new ActionItem(ActionType.STOP_ALL, R.drawable.bottom_delete_icon_selector));
        rightItems.add(new ActionItem(ActionType.SOUND, R.drawable.volume_open_icon_selector));
        rightItems.add(new ActionItem(ActionType.ENLARGE, R.drawable.scale_fullscreen_selector));

        // Runs after both lists are filled, since refreshToolbar passes them to setItems, and
        // before the toolbar is read from the container.
        toolbarContainer.initViews();
        toolbar = this.toolbarContainer.getToolbar();
        refreshToolbar();

        ToolbarItemClickListener itemClickListener = new ToolbarItemClickListener(this);
        toolbarContainer.getToolbar().addListener(itemClickListener);
        // The helpers are created after layout and are all given the same toolbar instance.
        captureControl = new PlaybackToolbarController2(fragment, toolbar);
        recordControl = new RecordController(fragment, toolbar);
        pauseControl = new PlayPauseController(fragment, toolbar);
        speedControl = new SpeedController(fragment, toolbar);
        soundControl = new SoundController(fragment, toolbar);
        enlargeControl = new EnlargeController(fragment, toolbar);
    }

    final void refreshToolbar() {
        int visibleCount;
        toolbarContainer.getToolBarRightControler().setVisibility(View.VISIBLE);
        toolbarContainer.getToolBarLeftControler().setVisibility(View.VISIBLE);
        toolbarContainer.setBackgroundResource(R.drawable.mode_body_bottom_bg_selector);
        // Item width splits the screen width by the number of visible slots, capped at
        // Toolbar.maxVisibleCount. With seven items, a cap of at least seven and a 1080-pixel
        // screen, each item gets 1080 / 7 = 154 pixels, with the remainder dropped by integer
        // division.
        if (leftItems.size() > Toolbar.maxVisibleCount) {
            visibleCount = Toolbar.maxVisibleCount;
        } else {
            visibleCount = leftItems.size();
        }

        int itemWidth = fragment.getResources().getDisplayMetrics().widthPixels / visibleCount;
        toolbarContainer.getToolbar().setItems(leftItems, rightItems, itemWidth);
    }

    public final void updateForChannel(PlayItem playItem) {
        // RECORD is marked only when the window is playing or paused and its stream's deleted flag
        // is set; every other case clears it.
        if ((playItem.getState() == PlayState.PLAYING || playItem.getState() == PlayState.PAUSE) &&
             playItem.stream.deleted) {
            recordControl.updateRecordState(playItem, true);
        } else {
            recordControl.updateRecordState(playItem, false);
        }

        SoundController sound = soundControl;
        // When the window is playing or paused with a visible stream, sound is enabled for it and
        // SOUND is selected. Otherwise sound is closed across the windows as described below and
        // SOUND is deselected.
        if ((playItem.getState() == PlayState.PLAYING || playItem.getState() == PlayState.PAUSE) &&
             playItem.stream.visible) {
            SoundController.tryEnableSound(playItem);
            sound.toolbar.setItemSelected(ActionType.SOUND, true);
        } else {
            // Close the sound of every playing or paused window whose stream type is not 3
            Iterator iterator = sound.playbackFragment.getWindowController().getWindows().iterator();
            while (iterator.hasNext()) {
                PlayItem item = (PlayItem) iterator.next();
                if ((item.getState() == PlayState.PLAYING || item.getState() == PlayState.PAUSE) &&
                     item.stream.type != 3) {
                    PlayManager.getSecondaryInstance().closeSound(item.container.getSurfaceView());
                }
            }
            sound.toolbar.setItemSelected(ActionType.SOUND, false);
        }

        // The play/pause update and the three speed updates run on every call, whichever branches
        // above were taken.
        pauseControl.updatePlayPauseState(playItem);
        speedControl.onPlayerStateChanged(playItem);
        speedControl.updateSpeedSelection(playItem, null);
        speedControl.updateSpeedButtonAlpha(playItem);
    }
}
