/*
 * Builds the playback page from separately inflated panels (title, video, two side panels, bottom
 * panel, toolbar container) and rebuilds containerLayout from them whenever the orientation is
 * applied. In landscape, as reported by the shared SdkHelper, the video fills the container and
 * the other panels lie over it; in portrait the video sits between the title and the bottom panel,
 * above the toolbar. onViewCreated hands the panels to four controllers (header, window manager,
 * time bar, toolbar) and only then runs the first layout, because applyLayoutForMode uses all
 * four. onResume and onPause tell the window manager whether the page is shown, and a
 * configuration change pauses every window while the layout is rebuilt.
 */
package com.elvoro.iVMS.ui.control.playback;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.b.player.manager.PlayManager;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.ToolbarContainer;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

public class PlaybackFragment extends BaseFragment {
	public static String TAG = "PlaybackFragment";

	/**
	 * These panels are inflated detached in onCreateView and only become children of
	 * containerLayout in applyLayoutForMode, which removes and re-adds them on each call;
	 * containerLayout is the only view returned to the fragment.
	 */
	private RelativeLayout containerLayout;
	private RelativeLayout titleLayout;
	private LinearLayout sidePanelLeft;
	private FrameLayout videoLayout;
	private FrameLayout bottomPanel;
	private ToolbarContainer toolbarContainer;
	private LinearLayout sidePanelRight;

	/** True when the page is in single-window playback mode */
	private boolean singleWindow = false;
	/** Handler for posting UI updates from callbacks */
	Handler handler = new Handler();
	/** True between onResume and onPause */
	private boolean resumed = false;
	/** Window manager for playback video windows */
	PlaybackWindowManager windowController;
	/** Header panel */
	private PlaybackHeaderView toolbarPanel;
	/** Bottom control panel */
	private TimeBarController controlPanel;
	/** Toolbar panel */
	private PlaybackToolbarController toolbarBinder;
	/** When set, the next onPause keeps the windows shown */
	private boolean skipPauseRestore = false;

	/** Lay out the panels for fullscreen or normal mode and refresh the sub-panels */
	private void applyLayoutForMode(boolean initial) {
			// 手动退出全屏要停止调整
		EnlargeController enlargeController = toolbarBinder.enlargeControl;
        // If the focused window is enlarged, its display region on the secondary PlayManager is
        // reset to false with null regions for that window's surface before the panels are
        // rebuilt.
        if(enlargeController.enlarged){
            PlayManager.getSecondaryInstance().setDisplayRegion(enlargeController.fragment.windowController.findFocused().container.getSurfaceView(), false,null,null);
		}
		// The helper's tablet field is passed to WindowUtils.getDisplayHeight as its status-bar
		// flag.
		boolean hasStatusBar = CustomApplication.getInstance().getSdkHelper().tablet;
		int statusBarHeight = CustomApplication.getInstance().getSdkHelper().statusBarHeight;
		int navBarHeight = CustomApplication.getInstance().getSdkHelper().navigationBarHeight;
		int bottomStatusBar = CustomApplication.getInstance().getSdkHelper().bottomBarHeight;
		int screenWidth = ((RootActivity)getActivity()).getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕的分辨率
		int screenHeight = WindowUtils.getDisplayHeight(getActivity(),hasStatusBar, CustomApplication.getInstance().getSdkHelper().isLandscape());
		// The measured size is written back into the shared SdkHelper, so other readers of
		// screenWidth and screenHeight get the values for the current orientation.
		CustomApplication.getInstance().getSdkHelper().screenWidth = screenWidth;
		CustomApplication.getInstance().getSdkHelper().screenHeight = screenHeight;
		boolean fullscreen = CustomApplication.getInstance().getSdkHelper().isLandscape();
		int contentHeight = screenHeight;
		if (fullscreen) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			//调整布局
			containerLayout.removeAllViews();

            // RelativeLayout draws children in the order they are added, so adding the full-size
            // video first puts every later panel on top of it as an overlay.
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            containerLayout.addView(videoLayout,videoLayoutParams);

            RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) getActivity().getResources().getDimension(2131296281));
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            containerLayout.addView(titleLayout,titleLayoutParams);

            RelativeLayout.LayoutParams controlPanelParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) getActivity().getResources().getDimension(2131296328));
            // In landscape the bottom panel is anchored directly under the title bar at the top of
            // the screen, not at the bottom.
            controlPanelParams.addRule(RelativeLayout.BELOW,titleLayout.getId());
            containerLayout.addView(bottomPanel,controlPanelParams);

            RelativeLayout.LayoutParams toolbarContainerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) getActivity().getResources().getDimension(2131296279));
            toolbarContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            containerLayout.addView(toolbarContainer,toolbarContainerParams);

            // The right side panel runs down the right edge between the title bar and the toolbar,
            // with a fixed width from resources.
            RelativeLayout.LayoutParams sidePanelRightParams = new RelativeLayout.LayoutParams(
					(int) getActivity().getResources().getDimension(2131296332),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            sidePanelRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            sidePanelRightParams.addRule(RelativeLayout.BELOW,titleLayout.getId());
            sidePanelRightParams.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
            containerLayout.addView(sidePanelRight,sidePanelRightParams);
		} else {
			// Portrait content height excludes the system bars; for example 1920 - 60 (status) - 0
			// (bottom) - 120 (navigation) = 1740. In landscape contentHeight stays the full
			// screenHeight.
			contentHeight = contentHeight - statusBarHeight - bottomStatusBar - navBarHeight;
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			//调整布局
			containerLayout.removeAllViews();

            RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) getActivity().getResources().getDimension(2131296345));
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            containerLayout.addView(titleLayout,titleLayoutParams);

            RelativeLayout.LayoutParams toolbarContainerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            toolbarContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            containerLayout.addView(toolbarContainer,toolbarContainerParams);

            // The left side panel and the bottom panel are given the same slot above the toolbar
            // with the same height; showPanels makes only one of them visible, depending on
            // single-window mode.
            RelativeLayout.LayoutParams sidePanelLeftParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) getActivity().getResources().getDimension(2131296327));
            sidePanelLeftParams.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
            containerLayout.addView(sidePanelLeft,sidePanelLeftParams);

            RelativeLayout.LayoutParams controlPanelParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) getActivity().getResources().getDimension(2131296327));
			controlPanelParams.addRule(RelativeLayout.ABOVE, toolbarContainer.getId());
			containerLayout.addView(bottomPanel,controlPanelParams);

            // The video is bounded by the title above and the bottom panel below; since both
            // panels in that slot share a height, the video keeps the same size whichever is
            // shown.
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            videoLayoutParams.addRule(RelativeLayout.BELOW,titleLayout.getId());
            videoLayoutParams.addRule(RelativeLayout.ABOVE,bottomPanel.getId());
            containerLayout.addView(videoLayout,videoLayoutParams);


		}
		// Stored in the shared SdkHelper as the usable content height for the mode just applied.
		CustomApplication.getInstance().getSdkHelper().contentHeight=(contentHeight);

		// Landscape shows the header's top bar and hides its bottom bar; portrait does the
		// reverse.
		if (fullscreen) {
			toolbarPanel.bottomBar.setVisibility(View.GONE);
			toolbarPanel.topBar.setVisibility(View.VISIBLE);
		} else {
			toolbarPanel.bottomBar.setVisibility(View.VISIBLE);
			toolbarPanel.topBar.setVisibility(View.GONE);
		}
		if (fullscreen) {
			controlPanel.container.setBackgroundResource(2130837988);
		} else {
			controlPanel.container.setBackgroundResource(2130837789);
		}
		controlPanel.timeBar.setFullscreen(fullscreen);
		if (fullscreen) {
			toolbarBinder.toolbarContainer.getToolBarRightControler().setVisibility(View.INVISIBLE);
			toolbarBinder.toolbarContainer.getToolBarLeftControler().setVisibility(View.INVISIBLE);
			// Clears the background of the root view above the toolbar container and gives the
			// container the same landscape background resource that the control panel gets above.
			toolbarBinder.toolbarContainer.getRootView().getRootView().getRootView().getRootView().setBackgroundColor(Color.TRANSPARENT);
			toolbarBinder.toolbarContainer.getRootView().getRootView().getRootView().setBackgroundColor(Color.TRANSPARENT);
			toolbarBinder.toolbarContainer.getRootView().getRootView().setBackgroundColor(Color.TRANSPARENT);
			toolbarBinder.toolbarContainer.getRootView().setBackgroundColor(Color.TRANSPARENT);
			toolbarBinder.toolbarContainer.setBackgroundResource(2130837988);
			// Spread the items over the screen width
			int itemWidth = toolbarBinder.fragment.getResources().getDisplayMetrics().widthPixels / (2 + toolbarBinder.rightItems.size());
			toolbarBinder.toolbarContainer.getToolbar().setItems(toolbarBinder.rightItems, toolbarBinder.leftItems, itemWidth);
		} else {
			// In portrait the toolbar controller rebuilds its own items instead of using the
			// landscape width split.
			toolbarBinder.refreshToolbar();
		}
		// 更新工具栏选中状态

		toolbarBinder.updateForChannel(windowController.findFocused());
		// The first call from onViewCreated skips showPanels; later calls after a configuration
		// change show the panels again.
		if(!initial){
			showPanels();
		}
		// Window backgrounds and window arrangement are reapplied after the video layout has been
		// re-added.
		windowController.setWindowBackground(fullscreen);
		windowController.applyWindowMode();
		// Re-apply the header for the selected toolbar action
		if (toolbarBinder.toolbar.isItemSelected(ActionType.ENLARGE)) {
			// ENLARGE is checked before PLAY_SPEED, so if both are selected the header is set for
			// ENLARGE; with neither it gets null.
			toolbarPanel.onToolbarItemChanged(ActionType.ENLARGE);
		} else if (toolbarBinder.toolbar.isItemSelected(ActionType.PLAY_SPEED)) {
			toolbarPanel.onToolbarItemChanged(ActionType.PLAY_SPEED);
		} else {
			toolbarPanel.onToolbarItemChanged(null);
		}
	}

	/** Show the header and toolbar, and the panels that fit the current mode */
	private void showPanels() {
		toolbarPanel.setFullscreenVisible(true);
		toolbarContainer.setVisibility(View.VISIBLE);
		// Both branches use INVISIBLE rather than GONE, so the bottom panel keeps its space and
		// the portrait video, anchored above it, does not change size when single-window mode
		// flips.
		if (singleWindow) {
			bottomPanel.setVisibility(View.INVISIBLE);
			sidePanelLeft.setVisibility(View.VISIBLE);
			sidePanelRight.setVisibility(View.VISIBLE);
		} else {
			bottomPanel.setVisibility(View.VISIBLE);
			sidePanelLeft.setVisibility(View.INVISIBLE);
			sidePanelRight.setVisibility(View.INVISIBLE);
		}
	}

	/** Stop all playback windows and clear the player listeners */
	@Override
	public final void refresh() {
		// windowController stays null until onViewCreated, so before that this call does nothing.
		if (windowController != null) {
			windowController.stopAllWindows(true);
			// The secondary player's listeners are cleared after the windows are stopped.
			PlayManager.getSecondaryInstance().setEventListener(null);
			PlayManager.getSecondaryInstance().setFinishListener(null);
		}
	}

	// Public API

	/** Set single-window mode and refresh toolbar selection */
	public final void setSingleWindow(boolean value) {
		this.singleWindow = value;
		showPanels();
		// Sync toolbar selection with the new mode
		if (value) {
			// Single-window mode switches the header to the play-speed view; multi-window mode
			// clears it. showPanels above runs regardless of orientation.
			toolbarPanel.onToolbarItemChanged(ActionType.PLAY_SPEED);
		} else {
			toolbarPanel.onToolbarItemChanged(null);
		}
	}

	/** In fullscreen, show the panels again */
	@Override
	protected final void pause() {
		// Acts only in landscape; in portrait neither the panels nor super.pause are touched.
		if (CustomApplication.getInstance().getSdkHelper().isLandscape()) {
			showPanels();
			super.pause();
		}
	}

	/** In fullscreen, hide the panels */
	@Override
	protected final void resume() {
		// Hides the landscape overlays; sidePanelLeft is left alone because the landscape layout
		// never adds it to the container.
		if (CustomApplication.getInstance().getSdkHelper().isLandscape()) {
			// Hide panels for fullscreen
			toolbarPanel.setFullscreenVisible(false);
			bottomPanel.setVisibility(View.INVISIBLE);
			sidePanelRight.setVisibility(View.INVISIBLE);
			toolbarContainer.setVisibility(View.INVISIBLE);
			super.resume();
		}
	}

	// Getters

	/** @return current mode (single/multi-window toggle) */
	public final boolean isSingleWindow() {
		return singleWindow;
	}

	/** @return selected window from the window controller */
	public final PlayItem getCurrentPlayer() {
		return windowController.findFocused();
	}

	/** @return handler for posting UI work */
	public final Handler getHandler() {
		return handler;
	}

	/** @return header panel */
	public final PlaybackHeaderView getToolbarPanel() {
		return toolbarPanel;
	}

	/** @return window controller */
	public final PlaybackWindowManager getWindowController() {
		return windowController;
	}

	/** @return bottom control panel */
	public final TimeBarController getControlPanel() {
		return controlPanel;
	}

	/** @return toolbar panel */
	public final PlaybackToolbarController getToolbarBinder() {
		return toolbarBinder;
	}

	/** @return left side panel */
	public final LinearLayout getLeftPanel() {
		return sidePanelLeft;
	}

	public final LinearLayout getRightPanel() {
		return sidePanelRight;
	}

	/** Keep the windows shown on the next onPause */
	public final void markSkipPauseRestore() {
		// The flag is consumed by the next onPause, which resets it instead of marking the page
		// hidden.
		skipPauseRestore = true;
	}

	/**
	 * True only between onResume and onPause.
	 */
	public final boolean isPageResumed() {
		return resumed;
	}

	// Lifecycle

	/** Pause video, reapply layout, resume video */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// All windows are paused before the base handling and the re-layout, which detaches and
		// re-adds the video layout, and are unpaused once the new layout is in place.
		windowController.setAllPaused(true);
		super.onConfigurationChanged(newConfig);
		applyLayoutForMode(false);
		windowController.setAllPaused(false);
	}

	/** Register this fragment's touch callback with the activity */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((RootActivity) getActivity()).setTouchCallback(callback);
	}

	/** Inflate the panels and attach their listeners */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// An unspecified orientation lets the page rotate; the rotation drives the landscape and
		// portrait layouts above.
		super.setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		currentMode = MODE_PLAYBACK;
		// The container is inflated with its parent for layout params but not attached; the panels
		// are inflated with no parent, so applyLayoutForMode gives each of them explicit layout
		// params.
		containerLayout = (RelativeLayout) inflater.inflate(2130903108, container, false);
		titleLayout = (RelativeLayout) inflater.inflate(2130903112, null);
		videoLayout = (FrameLayout) inflater.inflate(2130903113, null);
		sidePanelLeft = (LinearLayout) inflater.inflate(2130903109, null);
		bottomPanel = (FrameLayout) inflater.inflate(2130903111, null);
		toolbarContainer = (ToolbarContainer) inflater.inflate(2130903135, null);
		sidePanelRight = (LinearLayout) inflater.inflate(2130903110, null);


		// Shared touch listener for the overlay panels
		TouchBlocker blockOutsideTouch = new TouchBlocker(this);
		// One TouchBlocker is shared by the title, left panel, bottom panel and toolbar container;
		// the right side panel is not given one.
		titleLayout.setOnTouchListener(blockOutsideTouch);
		sidePanelLeft.setOnTouchListener(blockOutsideTouch);
		bottomPanel.setOnTouchListener(blockOutsideTouch);
		toolbarContainer.setOnTouchListener(blockOutsideTouch);

		// The activity's layout frame reports size changes to this ScrollListener.
		ScrollListener orientationListener = new ScrollListener(this);
		((RootActivity) getActivity()).getLayoutFrame().setOnSizeChangedListener(orientationListener);

		return containerLayout;
	}

	/** Clear playback callbacks */
	@Override
	public void onDestroy() {
		// The secondary player's listeners are cleared before the base destroy runs.
		PlayManager.getSecondaryInstance().setEventListener(null);
		PlayManager.getSecondaryInstance().setFinishListener(null);
		super.onDestroy();
	}

	/** Mark the page hidden unless this pause was asked to be skipped */
	@Override
	public void onPause() {
		// resumed is cleared first; a pending skip request is used up here and leaves the window
		// manager's shown state as it is.
		resumed = false;
		if(skipPauseRestore){
			skipPauseRestore = false;
		}else{
			windowController.setPageShown(false);
		}
		super.onPause();
	}

	/** Mark the page shown and hide the content frame in fullscreen */
	@Override
	public void onResume() {
		// The window manager is told the page is shown on every resume, and in landscape the
		// activity's content frame is hidden.
		resumed = true;
		// 自己完全可见
		windowController.setPageShown(true);
		boolean fullscreen = CustomApplication.getInstance().getSdkHelper().isLandscape();
		FrameLayout contentFrame = ((RootActivity) getActivity()).getContentFrame();
		if(fullscreen){
			contentFrame.setVisibility(View.INVISIBLE);
		}else{
			contentFrame.setVisibility(View.VISIBLE);
		}



		super.onResume();
	}

	/** Wire up sub-panels after view creation */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The four controllers must be created before applyLayoutForMode(true), which reads
		// toolbarBinder, windowController, controlPanel and toolbarPanel.
		toolbarPanel = new PlaybackHeaderView(this,titleLayout);
		windowController = new PlaybackWindowManager(this,videoLayout);
		controlPanel = new TimeBarController(this,bottomPanel);
		toolbarBinder = new PlaybackToolbarController(this,toolbarContainer);

		applyLayoutForMode(true);
	}

}
