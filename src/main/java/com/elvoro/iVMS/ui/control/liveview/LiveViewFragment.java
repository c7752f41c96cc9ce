/*
 * Hosts the live view screen. onViewCreated builds the panel, then every controller on top of it,
 * wires their callbacks in setupListeners, lays the screen out and selects the focused window.
 * selectWindow then pushes that window into the record, sound, PTZ, quality, alarm, voice talk and
 * enlarge controllers, so the toolbar items match its state. onStart, onStop and screen broadcasts
 * start or stop playback according to autoPlay, fullScreen, firstStart and needsRestore.
 * onActivityResult applies what the channel list, quality and alarm screens return. Most methods
 * use the controllers, so onViewCreated must have run before them.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.startup.ReceiverManager;
import com.elvoro.iVMS.audio.VoiceComErrorListener;
import com.elvoro.iVMS.audio.VoiceTalkManager;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.business.stream.config.StreamConfigManager;
import com.elvoro.iVMS.cache2.MemoryChannelCache;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.entity.stream.StreamSettings;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.control.channel.ChannelListActivity;
import com.elvoro.iVMS.ui.control.liveview.alarmOutput.AlarmOutputController;
import com.elvoro.iVMS.ui.control.liveview.quality.QualityPanel;
import com.elvoro.iVMS.ui.control.liveview.quality.QualitySettings;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

import java.util.ArrayList;

public class LiveViewFragment extends BaseFragment {
    /**
     * Shared view holder. Every controller built in onViewCreated takes it, and they reach the
     * toolbars and window group through it.
     */
    LiveViewPanel viewHolder;
    private WindowCallback windowListener;
    private ActivityResultCallback screenListener;
    Handler handler;
    LiveViewControl playbackController;
    StopAllControl mainToolbarController;
    private SoundControl soundController;
    private RecordControl recordToolbarController;
    private LiveViewToolbarController overlayController;
    private AlarmOutputController alarmOutputController;
    private VoiceTalkControl voiceTalkController;

    EnlargeController enlargeController;
    PtzController ptzController;
    QualityPanel qualityController;

    /**
     * When true, setPlaybackActive(true) leaves the current windows alone, and channel results are
     * added to the cache list rather than replacing an entry.
     */
    boolean fullScreen = false;
    boolean autoPlay = true;
    /**
     * Lets onStart tell the first start after onViewCreated apart from later restarts.
     */
    private boolean firstStart = true;
    /**
     * Set by stopLiveTask. The next onStart with autoPlay then rebuilds the pages and shows page
     * 0, instead of calling setPlaybackActive.
     */
    private boolean needsRestore = false;

    private VoiceComErrorListener eventListener;

    private LiveViewFragment self = null;

    /**
     * Screen on resumes playback only when autoPlay is set. Screen off always stops every window.
     * Any other action is ignored.
     */
    static void onScreenStateChanged(LiveViewFragment fragment, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            if (fragment.autoPlay) {
                fragment.setPlaybackActive(true);
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            fragment.setPlaybackActive(false);
        }
    }

    static void openChannelList(LiveViewFragment fragment) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), ChannelListActivity.class);
        // Request code 111 is handled in onActivityResult, with result codes 222 and 444.
        fragment.startActivityForResult(intent, 111);
        ((Activity) fragment.viewHolder.getContext()).overridePendingTransition(2130968580, 2130968581);
    }

    /**
     * Recomputes the screen geometry and stores it in the SDK helper. It switches between
     * fullscreen and normal chrome, rebuilds the window pages, and then shows exactly one of the
     * PTZ, quality, zoom or normal states, checked in that order.
     */
    private void updateLayout(boolean updateBars)
    {
        boolean isLandspace = CustomApplication.getInstance().getSdkHelper().isLandscape();
        // While enlarge stays on, the display region of the focused surface is cleared before its
        // size changes.
        if(enlargeController.enlarged)
        {
            PlayManager.getInstance().setDisplayRegion(playbackController.findFocused().container.getSurfaceView(),false,null,null);
        }
        boolean hasVoiceTalk = CustomApplication.getInstance().getSdkHelper().tablet;
        int topbarHeight = CustomApplication.getInstance().getSdkHelper().toolbarHeight;
        int tabbarHeight = CustomApplication.getInstance().getSdkHelper().tabbarHeight;
        int sidebarHeight = CustomApplication.getInstance().getSdkHelper().sidebarHeight;
        int screenWidth = ((RootActivity)getActivity()).getWindowManager().getDefaultDisplay().getWidth();
        // The tablet flag held in hasVoiceTalk is passed to getDisplayHeight together with the
        // orientation.
        int screenHeight = WindowUtils.getDisplayHeight(getActivity(),hasVoiceTalk, CustomApplication.getInstance().getSdkHelper().isLandscape());
        CustomApplication.getInstance().getSdkHelper().screenWidth = screenWidth;
        CustomApplication.getInstance().getSdkHelper().screenHeight = screenHeight;
        // Landscape keeps the whole display height for video.
        int contentHeight = screenHeight;
        if(isLandspace)
        {
            //current is landscape
            playbackController.setDropHighlight(viewHolder.getFullscreenIcon());
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            viewHolder.showFullscreen();
        }else{
            //current is portrait
            playbackController.setDropHighlight(viewHolder.getTitleIconRight());
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // For example, a height of 1920 with a top bar of 100, a side bar of 80 and a tab bar
            // of 120 leaves 1620 for the windows.
            contentHeight = screenHeight - topbarHeight - sidebarHeight - tabbarHeight;
            viewHolder.showNormalScreen();
        }
        // Only onViewCreated passes true. A configuration change leaves the content frame to
        // showStatusText below.
        if(updateBars) {
	        if (isLandspace) {
	            ((RootActivity) getActivity()).getContentFrame().setVisibility(View.GONE);
	        } else {
	            ((RootActivity) getActivity()).getContentFrame().setVisibility(View.VISIBLE);
	        }
        }
        viewHolder.updateLayoutMode();
        viewHolder.refreshModeSelection();
        CustomApplication.getInstance().getSdkHelper().contentHeight = contentHeight;
        // refreshWindows lays the windows out for the current mode and returns how many pages they
        // fill. The panel's pager needs that count.
        int pageCount = playbackController.refreshWindows(fullScreen);
        viewHolder.setPageCount(pageCount);
        // PTZ wins over an expanded quality panel, which wins over zoom. Every branch but the last
        // hides the side panel and passes false, so in portrait the tab bar and title icon are
        // hidden.
        if(ptzController.isPtzActive())
        {
            //current active mode is ptz
            ptzController.setPtzLayoutVisible(true);
            ptzController.setTopToggleSelected(ptzController.isPtzSelected());
            boolean isTiltOpen = ptzController.isTiltPanelOpen();
            boolean isZoomOpen = ptzController.isZoomPanelOpen();
            boolean isFocusOpen = ptzController.isFocusPanelOpen();
            boolean isPresetOpen = ptzController.isPresetPanelOpen();
            // Each PTZ sub-panel is shown again with its stored open state. If none is open, the
            // whole PTZ layout is hidden.
            ptzController.setTiltPanelVisible(isTiltOpen);
            ptzController.setZoomPanelVisible(isZoomOpen);
            ptzController.setFocusPanelVisible(isFocusOpen);
            ptzController.setPresetPanelVisible(isPresetOpen);
            if(!isTiltOpen && !isZoomOpen && !isFocusOpen && !isPresetOpen)
            {
                ptzController.hidePtzLayout();
            }
            qualityController.hidePanel();
            viewHolder.setPanelVisible(false);
            showStatusText(false, R.string.ptz_controlling);
        }else if(qualityController.isExpanded()){
            //compress is opened
            qualityController.showPanel();
            ptzController.setPtzLayoutVisible(false);
            viewHolder.setPanelVisible(false);
            showStatusText(false, R.string.live_mode_compress);
        } else if(enlargeController.enlarged) {
            //current active mode is zoom
            qualityController.hidePanel();
            ptzController.setPtzLayoutVisible(false);
            viewHolder.setPanelVisible(false);
            showStatusText(false, R.string.live_mode_zoom);
        } else {
            ptzController.setPtzLayoutVisible(false);
            qualityController.hidePanel();
            viewHolder.setPanelVisible(true);
            showStatusText(true, R.string.menu_live);
        }
        ptzController.adjustBottomMargin();
    }

    /**
     * Runs once from onViewCreated, after all controllers exist. It gives each controller a
     * callback object that holds this fragment.
     */
    private void setupListeners()
    {
        ((RootActivity)getActivity()).getLayoutFrame().setOnSizeChangedListener(new LayoutChangeListener(this));

        windowListener = new WindowSelectionListener(this);
        // The stop callback lets the fragment clear recording, voice talk and the modes of the
        // focused window when a window stops.
        playbackController.windowCallback = windowListener;

        // Each window gets two gesture detectors: one on its PTZ pop frame and one on its video
        // surface.
        for(PlayItem window : playbackController.getWindows())
        {
            window.container.getPTZPopFrame().setGestureDetector(new GestureDetector(new LiveViewTapListener(this)));
        }

        for(PlayItem window : playbackController.getWindows())
        {
            window.container.getSurfaceView().setGestureDetector(new GestureDetector(new LiveViewTapListenerAlt(this)));
        }

        viewHolder.getTitleIcon().setOnClickListener(new LiveViewClickListener(this));

        playbackController.host.getWindowGroup().setOnCurrentSelectedWindowListener(new LiveViewRefreshListener(this));

        playbackController.setStateListener(new PlayStateListener(this));

        recordToolbarController.callback = new StreamEventListener(this);

        soundController.soundController = new PlaybackCallback(this);

        mainToolbarController.stopAllCallback = new PlaybackToolbarListener(this);

        ptzController.setPlayerSelectionListener(new PtzPopupListener(this));

        qualityController.setCallback(new FragmentQualityListener(this));

        voiceTalkController.voiceTalkCallback = new ResetPlayStateListener(this);

        eventListener = new StateChangeListener(this);
        // The error listener is set on the VoiceTalkManager singleton, so it replaces any listener
        // set before.
        VoiceTalkManager.getInstance().setErrorListener(eventListener);

        enlargeController.zoomController = new PlaybackControlListener(this);

        screenListener = new ScreenStateListener(this);
        ReceiverManager receiverManager = CustomApplication.getInstance().getReceiverManager();
        ActivityResultCallback listener = screenListener;
        // Adding and removing (in refresh) both lock receiverManager.listeners, so broadcast
        // delivery does not see the list half-changed.
        synchronized (receiverManager.listeners) {
            if (listener != null) {
                receiverManager.listeners.add(listener);
            }
        }
    }

    /**
     * Restarts the focused window after a change of stream type. If the window's stream has its
     * deleted flag set, the panel plays the channel first. Then startPlay runs with a null channel
     * and true, and the quality panel is shown again.
     */
    final void resetCurrentWindow()
    {
        PlayItem window = playbackController.findFocused();
        if(window.stream.deleted)
        {
            viewHolder.playChannel(window);
        }
        LiveViewControl.startPlay(window, null, true);
        qualityController.showPanel();
    }

    @Override
    public final void refresh() {
        // Every window is stopped first, so the task below can wait for them all to become idle.
        playbackController.stopAll();
        // The task runs in the background, so the screen listener is removed before its polling
        // ends.
        new StartPlaybackTask(this).execute(null, null, null);
        ReceiverManager receiverManager = CustomApplication.getInstance().getReceiverManager();
        ActivityResultCallback listener = screenListener;
        synchronized (receiverManager.listeners) {
            if (listener != null) {
                receiverManager.listeners.remove(listener);
            }
        }
    }

    /**
     * Clears the stream's deleted flag, which selectWindow shows as the RECORD toggle. Then it
     * redraws the record frame and deselects RECORD on both toolbars.
     */
    public final void stopWindowRecording(PlayItem window)
    {
        window.stream.deleted = false;
        LiveViewControl.updateRecordFrame(window);
        viewHolder.getTopToolbar().setItemSelected(ActionType.RECORD, false);
        viewHolder.getBottomToolbar().setItemSelected(ActionType.RECORD, false);
    }

    /**
     * Starting does nothing in full screen. Otherwise it selects window 0, rebuilds the pages and
     * shows page 0. Stopping always stops every window.
     */
    public final void setPlaybackActive(boolean isStart)
    {
        if(isStart)
        {
            if(!fullScreen)
            {
                viewHolder.refreshModeSelection();
                playbackController.selectWindow(0);
                int pageCount = playbackController.refreshWindows(fullScreen);
                viewHolder.setPageCount(pageCount);
                playbackController.showPage(0);
            }
        }else{
            playbackController.stopAll();
        }
    }

    /**
     * In landscape only the fullscreen title changes, and showTabbar is ignored. In portrait,
     * hiding uses INVISIBLE, so the tab bar and title icon keep their space.
     */
    public final void showStatusText(boolean showTabbar, int str)
    {
        if(CustomApplication.getInstance().getSdkHelper().isLandscape())
        {
            viewHolder.getFullscreenTitle().setText(str);
        } else {
            if(showTabbar) {
                ((RootActivity) getActivity()).getContentFrame().setVisibility(View.VISIBLE);
                viewHolder.getTitleIcon().setVisibility(View.VISIBLE);
            }else{
                ((RootActivity) getActivity()).getContentFrame().setVisibility(View.INVISIBLE);
                viewHolder.getTitleIcon().setVisibility(View.INVISIBLE);
            }
            viewHolder.getTitleText().setText(str);
        }
    }

    /**
     * Selecting colours the window and hands it to each controller, so its toolbar items match the
     * window's state. Deselecting only restores the colours.
     */
    public final void selectWindow(boolean isSelected, PlayItem window) {
        if(isSelected) {
            int bgcolor = getResources().getColor(R.color.selected_background);
            int textcolor = getResources().getColor(R.color.selected_text_background);
            window.container.getWindowSurfaceViewBG().setBackgroundColor(bgcolor);
            window.container.getWindowInfoText().setBackgroundColor(textcolor);
            overlayController.setLiveView(window);

            RecordControl recordControl = recordToolbarController;
            recordControl.playItem = window;
            // The RECORD toggle shows the stream's deleted flag only while the window is playing.
            if(window != null && window.getState() == PlayState.PLAYING) {
                recordControl.toolbarTop.setItemSelected(ActionType.RECORD, window.stream.deleted);
                recordControl.toolbarBottom.setItemSelected(ActionType.RECORD, window.stream.deleted);
            } else {
                recordControl.toolbarTop.setItemSelected(ActionType.RECORD, false);
                recordControl.toolbarBottom.setItemSelected(ActionType.RECORD, false);
            }

            SoundControl soundControl = soundController;
            soundControl.playItem = window;
            if(window.getState() == PlayState.PLAYING) {
                BaseEntry stream = window.stream;
                // A playing ChannelStream of type 3 has sound disabled. Otherwise the stream's
                // visible flag picks between unmuting with SOUND selected and closing with SOUND
                // deselected.
                if(stream instanceof ChannelStream && stream.type == 3) {
                    soundControl.toolbarTop.setItemEnabled(ActionType.SOUND, false);
                    soundControl.toolbarBottom.setItemEnabled(ActionType.SOUND, false);
                } else if(soundControl.playItem.stream.visible) {
                    soundControl.soundController.unmute(soundControl.playItem);
                    soundControl.toolbarTop.setItemEnabled(ActionType.SOUND, true);
                    soundControl.toolbarTop.setItemSelected(ActionType.SOUND, true);
                    soundControl.toolbarBottom.setItemEnabled(ActionType.SOUND, true);
                    soundControl.toolbarBottom.setItemSelected(ActionType.SOUND, true);
                } else {
                    soundControl.soundController.close();
                    soundControl.toolbarTop.setItemEnabled(ActionType.SOUND, true);
                    soundControl.toolbarTop.setItemSelected(ActionType.SOUND, false);
                    soundControl.toolbarBottom.setItemEnabled(ActionType.SOUND, true);
                    soundControl.toolbarBottom.setItemSelected(ActionType.SOUND, false);
                }
            } else {
                soundControl.soundController.close();
                soundControl.toolbarTop.setItemEnabled(ActionType.SOUND, true);
                soundControl.toolbarTop.setItemSelected(ActionType.SOUND, false);
                soundControl.toolbarBottom.setItemEnabled(ActionType.SOUND, true);
                soundControl.toolbarBottom.setItemSelected(ActionType.SOUND, false);
            }

            ptzController.setPlayWindow(window);
            qualityController.onPlaybackChanged(window);

            AlarmOutputController alarmControl = alarmOutputController;
            // liveItem is cleared first and set back only for a playing window whose stream is not
            // a ChannelInfo. An idle window leaves ALARM enabled but with no target.
            alarmControl.liveItem = null;
            if(window != null && window.getState() == PlayState.PLAYING) {
                if(window.stream instanceof ChannelInfo) {
                    alarmControl.topToolbar.setItemEnabled(ActionType.ALARM, false);
                    alarmControl.bottomToolbar.setItemEnabled(ActionType.ALARM, false);
                } else {
                    alarmControl.topToolbar.setItemEnabled(ActionType.ALARM, true);
                    alarmControl.bottomToolbar.setItemEnabled(ActionType.ALARM, true);
                    alarmControl.liveItem = window;
                }
            } else {
                alarmControl.topToolbar.setItemEnabled(ActionType.ALARM, true);
                alarmControl.bottomToolbar.setItemEnabled(ActionType.ALARM, true);
            }

            VoiceTalkControl voiceControl = voiceTalkController;
            // Cleared first, then set only for a playing window whose channel is a Camera2: voice
            // talk logs in to the local device.
            voiceControl.playItem = null;
            voiceControl.channelEntity = null;
            if(window != null && window.getState() == PlayState.PLAYING) {
                if(!(window.channel instanceof Camera2)) {
                    voiceControl.toolbarTop.setItemEnabled(ActionType.VOICE_TALK, false);
                    voiceControl.toolbarBottom.setItemEnabled(ActionType.VOICE_TALK, false);
                } else {
                    voiceControl.playItem = window;
                    voiceControl.channelEntity = (Camera2) window.channel;
                    voiceControl.toolbarTop.setItemEnabled(ActionType.VOICE_TALK, true);
                    voiceControl.toolbarTop.setItemSelected(ActionType.VOICE_TALK, window.voiceTalking);
                    voiceControl.toolbarBottom.setItemEnabled(ActionType.VOICE_TALK, true);
                    voiceControl.toolbarBottom.setItemSelected(ActionType.VOICE_TALK, window.voiceTalking);
                }
            } else {
                voiceControl.toolbarTop.setItemSelected(ActionType.VOICE_TALK, false);
                voiceControl.toolbarBottom.setItemSelected(ActionType.VOICE_TALK, false);
                voiceControl.toolbarTop.setItemEnabled(ActionType.VOICE_TALK, true);
                voiceControl.toolbarBottom.setItemEnabled(ActionType.VOICE_TALK, true);
            }

            EnlargeController enlargeControl = enlargeController;
            // When the window is not playing, only the surface is cleared, and window keeps its
            // last value.
            if(window != null && PlayState.PLAYING == window.getState()) {
                enlargeControl.window = window;
                enlargeControl.surfaceView = window.container.getSurfaceView();
            } else {
                enlargeControl.surfaceView = null;
            }
        }else{
            int bgcolor = getResources().getColor(R.color.deselected_background);
            int textcolor = getResources().getColor(R.color.deselected_text_background);
            window.container.getWindowSurfaceViewBG().setBackgroundColor(bgcolor);
            window.container.getWindowInfoText().setBackgroundColor(textcolor);
        }
    }

    /**
     * Only in landscape, and only while no quality or alarm screen is open, are the bottom bars
     * shown and super.pause called. In every other case the call does nothing.
     */
    @Override
    protected final void pause() {
        if(CustomApplication.getInstance().getSdkHelper().isLandscape() && !qualityController.isQualityLaunched() && !alarmOutputController.launched) {
            viewHolder.showBottomBars();
            super.pause();
        }
    }

    public final void setAutoPlay(boolean isAutoPlay)
    {
        this.autoPlay = isAutoPlay;
    }

    /**
     * Only in landscape with no PTZ sub-panel open are the bottom bars hidden and super.resume
     * called.
     */
    @Override
    protected final void resume() {
        if(CustomApplication.getInstance().getSdkHelper().isLandscape()
                && !ptzController.isFocusPanelOpen()
                && !ptzController.isTiltPanelOpen()
                && !ptzController.isZoomPanelOpen()
                && !ptzController.isPresetPanelOpen()) {
            viewHolder.hideBottomBars();
            super.resume();
        }
    }

    public final void setFullScreen(boolean isFullScreen)
    {
        this.fullScreen = isFullScreen;
    }

    public final void startLiveTask()
    {
        // The null check allows the call before onViewCreated has built the controllers.
        if(playbackController != null)
        {
            playbackController.pauseAll();
        }
    }

    public final void stopLiveTask()
    {
        needsRestore = true;
    }

    public final boolean isFullScreen()
    {
        return fullScreen;
    }

    public final LiveViewControl getPlaybackController()
    {
        return playbackController;
    }

    public final void stopAll() {
        playbackController.registerPlayCallback();
    }

    /**
     * capture, record, openPtz and changeQuality act as a tap on the toolbar's button, with its
     * checks of the selected window.
     */
    final void capture() {
        viewHolder.getTopToolbar().findActionButton(ActionType.CAPTURE_PIC).performClick();
    }

    final void record() {
        viewHolder.getTopToolbar().findActionButton(ActionType.RECORD).performClick();
    }

    final void openPtz() {
        viewHolder.getTopToolbar().findActionButton(ActionType.PTZ).performClick();
    }

    final void changeQuality() {
        viewHolder.getTopToolbar().findActionButton(ActionType.QUALITY).performClick();
    }

    /**
     * callback comes from BaseFragment. It becomes the activity's touch callback only when set,
     * and onCreateView calls this method.
     */
    public final void showSelected()
    {
        if(callback != null)
        {
            ((RootActivity)getActivity()).setTouchCallback(callback);
        }
    }

    /**
     * resetQuality, resetRecording and resetEnlarge each do nothing unless their mode is on.
     * onActivityResult and WindowSelectionListener call them in this order.
     */
    public final void resetQuality()
    {
        if(qualityController.isExpanded())
        {
            qualityController.hidePanel();
        }
    }

    public final void resetRecording()
    {
        if(ptzController.isPtzActive())
        {
            ptzController.stopPtz();
        }
    }

    public final void resetEnlarge()
    {
        if(enlargeController.enlarged)
        {
            enlargeController.close();
        }
    }

    public final void resetVoiceTalk()
    {
        voiceTalkController.stopTalk();
    }

    /**
     * SOUND, ALARM, QUALITY, PTZ and VOICE_TALK are enabled and deselected on both toolbars.
     * RECORD, STOP_ALL and ENLARGE are left as they are.
     */
    public final void resetAllToggles()
    {
        viewHolder.getTopToolbar().setItemEnabled(ActionType.SOUND, true);
        viewHolder.getTopToolbar().setItemSelected(ActionType.SOUND, false);
        viewHolder.getBottomToolbar().setItemEnabled(ActionType.SOUND, true);
        viewHolder.getBottomToolbar().setItemSelected(ActionType.SOUND, false);
        viewHolder.getTopToolbar().setItemEnabled(ActionType.ALARM, true);
        viewHolder.getTopToolbar().setItemSelected(ActionType.ALARM, false);
        viewHolder.getBottomToolbar().setItemEnabled(ActionType.ALARM, true);
        viewHolder.getBottomToolbar().setItemSelected(ActionType.ALARM, false);
        viewHolder.getTopToolbar().setItemEnabled(ActionType.QUALITY, true);
        viewHolder.getTopToolbar().setItemSelected(ActionType.QUALITY, false);
        viewHolder.getBottomToolbar().setItemEnabled(ActionType.QUALITY, true);
        viewHolder.getBottomToolbar().setItemSelected(ActionType.QUALITY, false);
        viewHolder.getTopToolbar().setItemEnabled(ActionType.PTZ, true);
        viewHolder.getTopToolbar().setItemSelected(ActionType.PTZ, false);
        viewHolder.getBottomToolbar().setItemEnabled(ActionType.PTZ, true);
        viewHolder.getBottomToolbar().setItemSelected(ActionType.PTZ, false);
        viewHolder.getTopToolbar().setItemEnabled(ActionType.VOICE_TALK, true);
        viewHolder.getTopToolbar().setItemSelected(ActionType.VOICE_TALK, false);
        viewHolder.getBottomToolbar().setItemEnabled(ActionType.VOICE_TALK, true);
        viewHolder.getBottomToolbar().setItemSelected(ActionType.VOICE_TALK, false);
    }

    public final Handler getHandler()
    {
        return handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 111) {
            // Result 222 closes the quality, PTZ and enlarge modes and disables stop-all. Then it
            // rebuilds the pages and shows the page that holds the focused window.
            if (resultCode == 222) {
                if (data != null) {
                    resetQuality();
                    resetRecording();
                    resetEnlarge();
                    mainToolbarController.setEnabled(false);
                    viewHolder.getTopToolbar().setItemSelected(ActionType.STOP_ALL, false);
                    viewHolder.getBottomToolbar().setItemSelected(ActionType.STOP_ALL, false);
                    int pageCount = playbackController.refreshWindows(fullScreen);
                    viewHolder.setPageCount(pageCount);
                    // Page of the selected window. For example, window 9 in mode 2 (4 per page)
                    // gives 9 / 4 = 2. The selected mode must be non-zero.
                    int startIndex = playbackController.getFocusedIndex() / (viewHolder.getSelectedMode() * viewHolder.getSelectedMode());
                    playbackController.showPage(startIndex);
                }
            }else if(resultCode == 444)
            {
                if(data != null)
                {
                    MemoryChannel cache = data.getParcelableExtra("selected_channel");
                    // In full screen the returned channel is added to the cache list and played in
                    // the focused window, and stop-all is reset.
                    if(fullScreen)
                    {
                        ArrayList<MemoryChannel> caches = new ArrayList<MemoryChannel>();
                        caches.add(cache);
                        MemoryChannelCache.getInstance().addChannels(caches);
                        LiveViewControl.startPlay(playbackController.findFocused(), cache, false);
                        viewHolder.getTopToolbar().setItemSelected(ActionType.STOP_ALL, false);
                        viewHolder.getBottomToolbar().setItemSelected(ActionType.STOP_ALL, false);
                        mainToolbarController.setEnabled(false);
                    } else {
                        // Otherwise any cached entry for the channel is stopped before the channel
                        // plays in the focused window. Then the channel is put into the cache.
                        MemoryChannel updateChannel = MemoryChannelCache.getInstance().findChannel(cache);
                        if(updateChannel != null)
                        {
                            playbackController.stopChannel(updateChannel);
                        }
                        LiveViewControl.startPlay(playbackController.findFocused(), cache, false);
                        MemoryChannelCache.getInstance().addChannel(cache);
                    }
                }
            }
        } else if(requestCode == 555) {
            PlayItem window = playbackController.findFocused();
            if(window != null)
            {
                // Clearing the launched flag lets pause() act again, since it checks
                // isQualityLaunched.
                qualityController.clearQualityLaunched();
                if(data != null)
                {
                    WindowUtils.showWindowInfo(window);
                    boolean isStreamTypeChanged = data.getBooleanExtra("stream_type_changed", false);
                    QualitySettings result = (QualitySettings)data.getSerializableExtra("show_channel_compress");
                    if(result != null)
                    {
                        // The focused stream is taken to be a ChannelStream. Its level and its
                        // settings at the new index are set before asking StreamConfigManager
                        // whether that combination is supported.
                        ChannelStream stream = (ChannelStream) window.stream;
                        int previousIndex = stream.getLevel();
                        StreamSettings previousSettings = stream.streamSettings;
                        stream.setLevel(result.getStreamIndex());
                        stream.streamSettings.setResolution(result.getStreamIndex(), result.getResolutionIndex());
                        stream.streamSettings.setFrameRate(result.getStreamIndex(), result.getFrameRateIndex());
                        stream.streamSettings.setBitrate(result.getStreamIndex(), result.getBitrateIndex());
                        boolean isSupported = StreamConfigManager.getInstance().isSupported(stream);
                        if(isSupported)
                        {
                            qualityController.refreshState();
                            // A new stream type restarts the window. A change of resolution, frame
                            // rate or bitrate alone only posts a redraw of its info text to the
                            // handler.
                            if(isStreamTypeChanged)
                            {
                                StreamConfigManager.getInstance().setStreamIndex(stream, result.getStreamIndex());
                                resetCurrentWindow();
                            } else {
                                handler.post(new WindowRefreshTask(this, window));
                            }
                        }else {
                            // If the combination is not supported, the level goes back to
                            // previousIndex and its entries are rewritten from previousSettings.
                            // The window then shows the last error.
                            stream.setLevel(previousIndex);
                            stream.streamSettings.setResolution(previousIndex, previousSettings.getResolution(previousIndex).getIndex());
                            stream.streamSettings.setBitrate(previousIndex, previousSettings.getBitrate(previousIndex).getIndex());
                            stream.streamSettings.setFrameRate(previousIndex, previousSettings.getFrameRate(previousIndex).getIndex());
                            WindowUtils.showInfoWithCount(window, window.channel.getTitle(), stream.title, ErrorReporter.getInstance().getLastError(), true);
                        }
                    }
                }
            }
        }else if(requestCode == 777){
            alarmOutputController.topToolbar.setItemSelected(ActionType.ALARM, false);
            alarmOutputController.bottomToolbar.setItemSelected(ActionType.ALARM, false);
            // Clearing launched lets pause() act again.
            alarmOutputController.launched = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passing false leaves the content frame's visibility to showStatusText.
        updateLayout(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unspecified orientation lets the screen rotate, and each rotation reaches
        // onConfigurationChanged.
        super.setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        BaseFragment.currentMode = BaseFragment.MODE_LIVE;
        showSelected();
        View rootView = inflater.inflate(R.layout.fragment_liveview, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        // On the first start, page 0 plays only if some channel is cached and autoPlay is on.
        if(firstStart) {
            if(MemoryChannelCache.getInstance().getChannelCount() > 0 && autoPlay) {
                playbackController.showPage(0);
            }
            firstStart = false;
        }else{
            if(autoPlay) {
                if(needsRestore)
                {
                    viewHolder.getTopToolbar().setItemSelected(ActionType.STOP_ALL, false);
                    viewHolder.getBottomToolbar().setItemSelected(ActionType.STOP_ALL, false);
                    mainToolbarController.setEnabled(false);
                    int pageCount = playbackController.refreshWindows(fullScreen);
                    viewHolder.setPageCount(pageCount);
                    playbackController.showPage(0);
                    needsRestore = false;
                }else {
                    setPlaybackActive(true);
                }
            }
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        setPlaybackActive(false);
        super.onStop();
    }

    /**
     * The handler and panel are made before the controllers, because each controller takes the
     * panel. EnlargeController reads both toolbars in its constructor. setupListeners needs every
     * controller, and updateLayout and selectWindow need the listeners in place.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        handler = new Handler();
        viewHolder = new LiveViewPanel(this);
        playbackController = new LiveViewControl(viewHolder);
        recordToolbarController = new RecordControl(viewHolder);
        overlayController = new LiveViewToolbarController(viewHolder);
        soundController = new SoundControl(viewHolder);
        mainToolbarController = new StopAllControl(viewHolder);
        ptzController = new PtzController(viewHolder);
        qualityController = new QualityPanel(viewHolder);
        alarmOutputController = new AlarmOutputController(viewHolder);
        voiceTalkController = new VoiceTalkControl(viewHolder);
        enlargeController = new EnlargeController(viewHolder);
        setupListeners();
        updateLayout(true);
        // Set again so that the onStart following a recreated view takes the first start path.
        firstStart = true;
        selectWindow(true, playbackController.findFocused());
        super.onViewCreated(view, savedInstanceState);
    }

    public final void showPreviewHint()
    {
        // The player container is shown only in portrait and while the quality panel is collapsed.
        if(!CustomApplication.getInstance().getSdkHelper().isLandscape() &&!qualityController.isExpanded()) {
            viewHolder.getPlayerContainer().setVisibility(View.VISIBLE);
        }
    }
}
