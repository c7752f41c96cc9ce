/*
 * Builds and drives the live-view screen's chrome around a WindowGroup of video windows: the title
 * bar, the top and bottom action toolbars, the portrait mode bar with page indicators, the
 * landscape control bar and the full-screen bar. The constructor looks every view up in the
 * fragment's activity, fills both toolbars with the same nine actions and wires the mode controls
 * to onClick, so the activity's layout must already hold these ids when it runs. Most visibility
 * methods branch on the SDK helper's isLandscape and show one set of bars per orientation. A mode
 * click updates selectedMode, highlights one of four controls and, when the mode really changes,
 * resizes the window grid, stores the mode and recomputes the page indicators; the remaining calls
 * forward to LiveViewFragment.
 */
package com.elvoro.iVMS.ui.control.liveview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.PreferenceStore;
import com.elvoro.iVMS.ui.component.ActionItem;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.AlwaysMarqueeTextView;
import com.elvoro.iVMS.ui.component.PageIndicatorsView;
import com.elvoro.iVMS.ui.component.Toolbar;
import com.elvoro.iVMS.ui.component.ToolbarContainer;
import com.elvoro.iVMS.ui.component.WindowGroup;

import java.util.ArrayList;

/**
 * Listens for clicks on the eight mode controls and for touches on the three bottom bars.
 */
public final class LiveViewPanel implements View.OnClickListener, View.OnTouchListener {
	private LiveViewFragment fragment;
	/**
	 * Both start null and are assigned in the constructor from the activity layout.
	 */
	private ToolbarContainer topToolbar = null, bottomToolbar = null;
	/**
	 * Holds the same nine action types in the same order as bottomToolbarItems, differing only in
	 * drawables; each list is passed as both arguments of its toolbar's setItems.
	 */
	public ArrayList topToolbarItems = new ArrayList();
	public ArrayList bottomToolbarItems = new ArrayList();
	/**
	 * Grid mode 1 to 4, where mode N shows N×N windows per page (see onClick); it stays 0 until
	 * setSelectedMode or a mode click, and 0 highlights no control.
	 */
	private int selectedMode;
	private WindowGroup windowGroup;
	private PageIndicatorsView pageIndicators;
	private TextView pageText;
	/**
	 * Portrait mode-bar buttons; selectModeN leaves exactly one of them selected.
	 */
	private ImageView mode1Button;
	private ImageView mode2Button;
	private ImageView mode3Button;
	private ImageView mode4Button;
	/**
	 * Landscape control-bar side panel, shown or hidden by setPanelVisible.
	 */
	private LinearLayout controlBarSide;
	/**
	 * Clickable landscape layouts; the selected state is carried by the matching modeNIcon through
	 * selectIconN, not by the layout.
	 */
	private LinearLayout mode1Layout;
	private LinearLayout mode2Layout;
	private LinearLayout mode3Layout;
	private LinearLayout mode4Layout;
	private ImageView mode1Icon;
	private ImageView mode2Icon;
	private ImageView mode3Icon;
	private ImageView mode4Icon;
	public LiveViewPanel(LiveViewFragment fragment) {
		this.fragment = fragment;
		
		topToolbarItems.add(new ActionItem(ActionType.CAPTURE_PIC, R.drawable.livepage_capture));
		topToolbarItems.add(new ActionItem(ActionType.RECORD, R.drawable.livepage_record));
		topToolbarItems.add(new ActionItem(ActionType.PTZ, R.drawable.livepage_ptz));
		topToolbarItems.add(new ActionItem(ActionType.QUALITY, R.drawable.livepage_quality));
		topToolbarItems.add(new ActionItem(ActionType.STOP_ALL, R.drawable.livepage_stop));
		topToolbarItems.add(new ActionItem(ActionType.SOUND, R.drawable.livepage_sound));
		topToolbarItems.add(new ActionItem(ActionType.VOICE_TALK, R.drawable.livepage_talk));
		topToolbarItems.add(new ActionItem(ActionType.ALARM, R.drawable.livepage_alarm));
		topToolbarItems.add(new ActionItem(ActionType.ENLARGE, R.drawable.livepage_enlarge));
		
		bottomToolbarItems.add(new ActionItem(ActionType.CAPTURE_PIC, R.drawable.ic_livepage_capture));
		bottomToolbarItems.add(new ActionItem(ActionType.RECORD, R.drawable.ic_livepage_record));
		bottomToolbarItems.add(new ActionItem(ActionType.PTZ, R.drawable.ic_livepage_ptz));
		bottomToolbarItems.add(new ActionItem(ActionType.QUALITY, R.drawable.ic_livepage_quality));
		bottomToolbarItems.add(new ActionItem(ActionType.STOP_ALL, R.drawable.ic_livepage_stop));
		bottomToolbarItems.add(new ActionItem(ActionType.SOUND, R.drawable.ic_livepage_sound));
		bottomToolbarItems.add(new ActionItem(ActionType.VOICE_TALK, R.drawable.ic_livepage_talk));
		bottomToolbarItems.add(new ActionItem(ActionType.ALARM, R.drawable.ic_livepage_alarm));
		bottomToolbarItems.add(new ActionItem(ActionType.ENLARGE, R.drawable.ic_livepage_enlarge));
		
		// Every lookup goes through the activity, so an id missing from its layout yields null and
		// the next call on that view fails; the title views are searched only inside titleBar.
		titleBar = (FrameLayout) findView(R.id.liveview_title_layout);
		titleNormalLayout = (RelativeLayout)titleBar.findViewById(R.id.title_normal);
		titleText = (AlwaysMarqueeTextView)titleBar.findViewById(R.id.title);
		titleIcon = (ImageView)titleBar.findViewById(R.id.title_icon);
		titleIconRight = (ImageView)titleBar.findViewById(R.id.title_icon_right);
		
		fullscreenBar = (FrameLayout)findView(R.id.fullscreen_bar);
		fullscreenIcon = (ImageView)fullscreenBar.findViewById(R.id.fullscreen_icon);
		fullscreenPanel = (RelativeLayout)fullscreenBar.findViewById(R.id.fullscreen_panel);
		fullscreenTitle = (TextView)fullscreenBar.findViewById(R.id.fullscreen_title);
		fullscreenIndicators = (PageIndicatorsView)fullscreenBar.findViewById(R.id.fullscreen_indicators);

		topToolbar = (ToolbarContainer)findView(R.id.toolbar_top);
		Drawable tb_top_bg = fragment.getActivity().getResources().getDrawable(R.drawable.toolbar_top);
		topToolbar.setBackgroundDrawable(tb_top_bg);
		topToolbar.initViews();

		// Caps the divisor at Toolbar.maxVisibleCount so items are sized for the visible slots
		// rather than all nine; if the cap were 5 on a 1080-pixel side, each item would be 1080 /
		// 5 = 216 pixels.
		int visibleCount = topToolbarItems.size();
		if (visibleCount > Toolbar.maxVisibleCount) {
			visibleCount = Toolbar.maxVisibleCount;
		}

		int itemWidth;
		// Landscape divides heightPixels and portrait widthPixels, the reverse of the bottom
		// toolbar below.
		if (CustomApplication.getInstance().getSdkHelper().isLandscape())
			itemWidth = (CustomApplication.getInstance().getResources().getDisplayMetrics().heightPixels)/ visibleCount;
		else
			itemWidth = CustomApplication.getInstance().getResources().getDisplayMetrics().widthPixels / visibleCount;
		
		topToolbar.getToolbar().setItems(topToolbarItems, topToolbarItems, itemWidth);
		
		bottomToolbar = (ToolbarContainer)findView(R.id.toolbar_bottom);
		Drawable tb_bottom_bg = fragment.getActivity().getResources().getDrawable(R.drawable.toolbar_bottom);
		bottomToolbar.setBackgroundDrawable(tb_bottom_bg);
		bottomToolbar.initViews();
		// The bottom items share the side among the nine items plus two extra slots, 9 + 2 = 11,
		// so a 1100-pixel side gives 100 pixels per item; integer division drops any remainder.
		if (CustomApplication.getInstance().getSdkHelper().isLandscape())
			itemWidth = CustomApplication.getInstance().getResources().getDisplayMetrics().widthPixels/(bottomToolbarItems.size() + 2);
		else
			itemWidth = CustomApplication.getInstance().getResources().getDisplayMetrics().heightPixels/ (bottomToolbarItems.size() + 2);

		bottomToolbar.getToolbar().setItems(bottomToolbarItems, bottomToolbarItems, itemWidth);

		// Content and mode-bar lookups; the four mode buttons here and the four landscape layouts
		// below all report to onClick.
		contentLayout = (FrameLayout)findView(R.id.liveview_content_layout);
		windowGroup = (WindowGroup)contentLayout.findViewById(R.id.window);
		modeBar = (FrameLayout)findView(R.id.mode_bar);
		pageIndicators = (PageIndicatorsView)modeBar.findViewById(R.id.indicators);
		pageText = (TextView)modeBar.findViewById(R.id.pageText);
		mode1Button = (ImageView)modeBar.findViewById(R.id.mode_1);
		mode1Button.setOnClickListener(this);
		mode2Button = (ImageView)modeBar.findViewById(R.id.mode_2);
		mode2Button.setOnClickListener(this);
		mode3Button = (ImageView)modeBar.findViewById(R.id.mode_3);
		mode3Button.setOnClickListener(this);
		mode4Button = (ImageView)modeBar.findViewById(R.id.mode_4);
		mode4Button.setOnClickListener(this);
		portraitPanel = (LinearLayout)modeBar.findViewById(R.id.mode_panel);
		infoPanel = (LinearLayout)modeBar.findViewById(R.id.device_info_panel);
		headerLayout = (RelativeLayout) contentLayout.findViewById(R.id.device_info_data_layout);
		indicatorPanel = (LinearLayout) modeBar.findViewById(R.id.indicator_panel);
		
		controlBar = (FrameLayout)findView(R.id.control_bar);
		controlBarSide = (LinearLayout)controlBar.findViewById(R.id.bar_mode_panel);
		mode1Layout = (LinearLayout)controlBar.findViewById(R.id.bar_mode_1_layout);
		mode1Icon = (ImageView)controlBar.findViewById(R.id.bar_mode_1);
		mode1Layout.setOnClickListener(this);
		mode2Layout = (LinearLayout)controlBar.findViewById(R.id.bar_mode_2_layout);
		mode2Icon = (ImageView)controlBar.findViewById(R.id.bar_mode_2);
		mode2Layout.setOnClickListener(this);
		mode3Layout = (LinearLayout)controlBar.findViewById(R.id.bar_mode_3_layout);
		mode3Icon = (ImageView)controlBar.findViewById(R.id.bar_mode_3);
		mode3Layout.setOnClickListener(this);
		mode4Layout = (LinearLayout)controlBar.findViewById(R.id.bar_mode_4_layout);
		mode4Icon = (ImageView)controlBar.findViewById(R.id.bar_mode_4);	
		mode4Layout.setOnClickListener(this);
		rightPanel = (LinearLayout)controlBar.findViewById(R.id.right_panel);
		leftPanel = (LinearLayout)controlBar.findViewById(R.id.left_panel);
		// selectedMode is still 0 at this point, so nothing is highlighted until setSelectedMode
		// plus another refreshModeSelection, or a mode click.
		refreshModeSelection();
		
		// Touches on these three bars are consumed by onTouch.
		fullscreenBar.setOnTouchListener(this);
		bottomToolbar.setOnTouchListener(this);
		controlBar.setOnTouchListener(this);
	}
	
	private FrameLayout contentLayout;
	private FrameLayout titleBar;
	private RelativeLayout titleNormalLayout;
	private RelativeLayout fullscreenPanel;
	private AlwaysMarqueeTextView titleText;
	private ImageView titleIcon;
	private ImageView titleIconRight;
	private FrameLayout fullscreenBar;
	private ImageView fullscreenIcon;
	private TextView fullscreenTitle;
	private PageIndicatorsView fullscreenIndicators;
	private FrameLayout modeBar;
	private LinearLayout portraitPanel;
	private LinearLayout infoPanel;
	private RelativeLayout headerLayout;
	private LinearLayout indicatorPanel;
	private FrameLayout controlBar;

	/**
	 * Marks one portrait button selected and clears the other three; selectIconN below does the
	 * same for the landscape icons.
	 */
	private void selectMode1() {
		mode1Button.setSelected(true);
		mode2Button.setSelected(false);
		mode3Button.setSelected(false);
		mode4Button.setSelected(false);
	}

	private void selectMode2() {
		mode2Button.setSelected(true);
		mode1Button.setSelected(false);
		mode3Button.setSelected(false);
		mode4Button.setSelected(false);
	}

	private void selectMode3() {
		mode3Button.setSelected(true);
		mode1Button.setSelected(false);
		mode2Button.setSelected(false);
		mode4Button.setSelected(false);
	}

	private void selectMode4() {
		mode4Button.setSelected(true);
		mode3Button.setSelected(false);
		mode1Button.setSelected(false);
		mode2Button.setSelected(false);
	}

	private void selectIcon1() {
		mode1Icon.setSelected(true);
		mode2Icon.setSelected(false);
		mode3Icon.setSelected(false);
		mode4Icon.setSelected(false);
	}

	private void selectIcon2() {
		mode2Icon.setSelected(true);
		mode1Icon.setSelected(false);
		mode3Icon.setSelected(false);
		mode4Icon.setSelected(false);
	}

	private void selectIcon3() {
		mode3Icon.setSelected(true);
		mode1Icon.setSelected(false);
		mode2Icon.setSelected(false);
		mode4Icon.setSelected(false);
	}

	private void selectIcon4() {
		mode4Icon.setSelected(true);
		mode3Icon.setSelected(false);
		mode1Icon.setSelected(false);
		mode2Icon.setSelected(false);
	}
	
	/**
	 * Resolves the id against the whole activity view tree rather than a panel root, so the first
	 * view with that id is returned.
	 */
	private View findView(int id) {
		return fragment.getActivity().findViewById(id);
	}

	/**
	 * The root activity's content frame; enterFullScreenLayout hides this in portrait during a
	 * drag.
	 */
	public final FrameLayout getPlayerContainer() {
		return fragment.getRootActivity().getContentFrame();
	}

	public final TextView getTitleText() {
		return titleText;
	}

	public final TextView getFullscreenTitle() {
		return fullscreenTitle;
	}

	/**
	 * Delegates to the fragment's resetAllToggles; no view of this panel is touched.
	 */
	public final void reload() {
		fragment.resetAllToggles();
	}

	public final Handler getHandler() {
		return fragment.getHandler();
	}

	/**
	 * INVISIBLE rather than GONE, so the three bars keep their space in the layout.
	 */
	public final void hideBottomBars() {
		bottomToolbar.setVisibility(View.INVISIBLE);
		controlBar.setVisibility(View.INVISIBLE);
		fullscreenPanel.setVisibility(View.INVISIBLE);
	}

	/**
	 * Landscape always moves the full-screen dots; portrait updates whichever of the dots or the
	 * text setPageCount left visible. The text is 1-based: index 2 with 5 screens reads 3/5.
	 */
	public final void updateIndicator(int index) {
		if (CustomApplication.getInstance().getSdkHelper().isLandscape()) {
			this.fullscreenIndicators.setSelectIndex(index);
		} else {
			if (pageIndicators.getVisibility() == View.VISIBLE)
				this.pageIndicators.setSelectIndex(index);
			if (pageText.getVisibility() == View.VISIBLE)
				this.pageText.setText(String.valueOf(index + 1) + "/"
						+ windowGroup.getScreenCount());
		}
	}

	/**
	 * Passes true and the item to the fragment's selectWindow.
	 */
	public final void startLiveView(PlayItem view) {
		fragment.selectWindow(true, view);
	}

	/**
	 * Landscape always removes the normal title and shows fullscreenIcon only when the flag is
	 * true; portrait removes the full-screen panel and shows either the normal title (false) or
	 * titleIconRight (true).
	 */
	public final void setFullscreen(boolean fullscreen) {
		if (CustomApplication.getInstance().getSdkHelper().isLandscape()) {
			titleNormalLayout.setVisibility(View.GONE);
			if (fullscreen)
				fullscreenIcon.setVisibility(View.VISIBLE);
			else
				fullscreenIcon.setVisibility(View.GONE);
		} else {
			fullscreenPanel.setVisibility(View.GONE);
			if (fullscreen) {
				titleNormalLayout.setVisibility(View.GONE);
				titleIconRight.setVisibility(View.VISIBLE);
			} else {
				titleNormalLayout.setVisibility(View.VISIBLE);
				titleIconRight.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Undoes hideBottomBars and also resets the full-screen dots' drawable.
	 */
	public final void showBottomBars() {
		bottomToolbar.setVisibility(View.VISIBLE);
		controlBar.setVisibility(View.VISIBLE);
		fullscreenPanel.setVisibility(View.VISIBLE);
		fullscreenIndicators.setItemDrawable(R.drawable.fullscreen_indicator);
	}

	/**
	 * Puts the bars back as the orientation has them, after showBottomBars: portrait has no bottom
	 * toolbar and keeps the control bar hidden.
	 */
	public final void updateToolbar() {
		if (!CustomApplication.getInstance().getSdkHelper().isLandscape()) {
			bottomToolbar.setVisibility(View.GONE);
		}
		updateLayoutMode();
	}

	/**
	 * While a window with a channel is dragged, the main screen's header goes in portrait
	 * (invisible, so the windows keep the place that the drop is measured from).
	 */
	public final void enterFullScreenLayout() {
		if (!CustomApplication.getInstance().getSdkHelper().isLandscape()) {
			getPlayerContainer().setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * After the drop: the header back in portrait as showPreviewHint has it, and in landscape the
	 * bottom toolbar back as the control bar is.
	 */
	public final void exitFullScreenLayout() {
		if (CustomApplication.getInstance().getSdkHelper().isLandscape()) {
			bottomToolbar.setVisibility(controlBar.getVisibility());
		}
		fragment.showPreviewHint();
	}

	/**
	 * The toolbar that a drag hides: the bottom one, which landscape shows.
	 */
	public final View getToolbarView() {
		return bottomToolbar;
	}

	/**
	 * Landscape always uses the full-screen dots; portrait uses dots for up to four pages and
	 * otherwise a current/total text, so 6 pages with page index 0 shows 1/6. The selected page in
	 * every branch is windowGroup's current page at call time.
	 */
	public final void setPageCount(int count) {
		if ((count <= 4) || CustomApplication.getInstance().getSdkHelper().isLandscape()) {
			if (CustomApplication.getInstance().getSdkHelper().isLandscape()) {
				int pageIndex = windowGroup.getCurrentPage();
				fullscreenIndicators.setMultiSelectable(false);
				fullscreenIndicators.setItemCount(count);
				fullscreenIndicators.setSelectIndex(pageIndex);
				// Re-measures the dots after their item count changes.
				fullscreenIndicators.requestLayout();
			} else {
				pageText.setVisibility(View.GONE);
				pageIndicators.setVisibility(View.VISIBLE);
				int pageIndex = windowGroup.getCurrentPage();
				pageIndicators.setMultiSelectable(false);
				pageIndicators.setItemCount(count);
				pageIndicators.setSelectIndex(pageIndex);
				pageIndicators.requestLayout();
			}
		} else {
			pageIndicators.setVisibility(View.GONE);
			pageText.setVisibility(View.VISIBLE);
			pageText.setText(new StringBuilder(String.valueOf(1 + windowGroup
					.getCurrentPage())).append("/").append(count).toString());
		}
	}

	/**
	 * Forwards the item to the fragment's stopWindowRecording.
	 */
	public final void playChannel(PlayItem view) {
		fragment.stopWindowRecording(view);
	}

	/**
	 * Passes the flag to the fragment's setFullScreen.
	 */
	public final void setSoundEnabled(boolean flag) {
		fragment.setFullScreen(flag);
	}

	/**
	 * Landscape shows the control bar and full-screen panel and removes the mode bar; portrait
	 * does the reverse but leaves the control bar INVISIBLE, keeping its space.
	 */
	public final void updateLayoutMode() {
		if (CustomApplication.getInstance().getSdkHelper().isLandscape()) {
			controlBar.setVisibility(View.VISIBLE);
			fullscreenPanel.setVisibility(View.VISIBLE);
			fullscreenIndicators.setItemDrawable(R.drawable.fullscreen_indicator);
			modeBar.setVisibility(View.GONE);
		} else {
			modeBar.setVisibility(View.VISIBLE);
			pageIndicators.setItemDrawable(R.drawable.common_indicator);
			controlBar.setVisibility(View.INVISIBLE);
			fullscreenPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Only stores the value; refreshModeSelection has to follow for the highlight to change.
	 */
	public final void setSelectedMode(int selectedMode) {
		this.selectedMode = selectedMode;
	}

	/**
	 * Landscape toggles the control-bar side panel and portrait the mode-bar panel; the other
	 * orientation's panel is left as it is.
	 */
	public final void setPanelVisible(boolean visible) {
		boolean sdkMode = CustomApplication.getInstance().getSdkHelper().isLandscape();
		if (visible)
			if (sdkMode)
				controlBarSide.setVisibility(View.VISIBLE);
			else
				portraitPanel.setVisibility(View.VISIBLE);
		else {
			if (sdkMode)
				controlBarSide.setVisibility(View.GONE);
			else
				portraitPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirror of showFullscreen; both finish with setFullscreen(false), so the title icons end in
	 * their non-fullscreen state for the current orientation.
	 */
	public final void showNormalScreen() {
		int color = fragment.getActivity().getResources().getColor(R.color.title_gray);
		contentLayout.setBackgroundColor(color);
		
		fullscreenBar.setVisibility(View.GONE);
		bottomToolbar.setVisibility(View.GONE);
		controlBar.setVisibility(View.GONE);
		titleBar.setVisibility(View.VISIBLE);
		topToolbar.setVisibility(View.VISIBLE);
		modeBar.setVisibility(View.VISIBLE);
		
		setFullscreen(false);
	}
	
	public final void showFullscreen() {
		// Opaque black (ARGB 0xFF000000) behind the windows.
		contentLayout.setBackgroundColor(0xFF000000);
		
		titleBar.setVisibility(View.GONE);
		topToolbar.setVisibility(View.GONE);
		modeBar.setVisibility(View.GONE);

		this.fullscreenBar.setVisibility(View.VISIBLE);
		this.bottomToolbar.setVisibility(View.VISIBLE);
		this.controlBar.setVisibility(View.VISIBLE);
		
		setFullscreen(false);
	}

	/**
	 * Re-applies selectedMode to the control set the orientation uses: control-bar icons in
	 * landscape, mode-bar buttons in portrait. Values outside 1 to 4 change nothing and leave the
	 * previous highlight.
	 */
	public final void refreshModeSelection() {
		if (CustomApplication.getInstance().getSdkHelper().isLandscape()) {
			switch (selectedMode) {
				case 1:
					selectIcon1();
					break;
				case 2:
					selectIcon2();
					break;
				case 3:
					selectIcon3();
					break;
				case 4:
					selectIcon4();
					break;
				default:
					break;
			}
		} else {
			switch (selectedMode) {
			case 1:
				selectMode1();
				break;
			case 2:
				selectMode2();
				break;
			case 3:
				selectMode3();
				break;
			case 4:
				selectMode4();
				break;
			default:
				break;
			}
		}
	}

	public final Context getContext() {
		return fragment.getActivity();
	}

	public final LiveViewFragment getFragment() {
		return fragment;
	}

	public final boolean isFullScreen() {
		return fragment.isFullScreen();
	}

	public final int getSelectedMode() {
		return selectedMode;
	}

	public final WindowGroup getWindowGroup() {
		return windowGroup;
	}

	public final LinearLayout getLeftPanel() {
		return leftPanel;
	}

	public final LinearLayout getRightPanel() {
		return rightPanel;
	}

	public final LinearLayout getInfoPanel() {
		return infoPanel;
	}

	public final RelativeLayout getHeaderLayout() {
		return headerLayout;
	}

	public final LinearLayout getIndicatorPanel() {
		return indicatorPanel;
	}

	/**
	 * Records the clicked mode and highlights it in the set that was clicked; an unknown id leaves
	 * selectedMode as it was.
	 */
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.bar_mode_1_layout:
			selectedMode = 1;
			selectIcon1();
			break;
			
		case R.id.bar_mode_2_layout:
			selectedMode = 2;
			selectIcon2();
			break;
			
		case R.id.bar_mode_3_layout:
			selectedMode = 3;
			selectIcon3();
			break;
			
		case R.id.bar_mode_4_layout:
			selectedMode = 4;
			selectIcon4();
			break;
			
		case R.id.mode_1:
			selectedMode = 1;
			selectMode1();
			break;
			
		case R.id.mode_2:
			selectedMode = 2;
			selectMode2();
			break;
			
		case R.id.mode_3:
			selectedMode = 3;
			selectMode3();
			break;
			
		case R.id.mode_4:
			selectedMode = 4;
			selectMode4();
			break;
			
		default:
			break;
		}
		
		// Only a real change re-lays the grid, so clicking the current mode stops after the
		// highlight. The old mode is saved before setWindowMode overwrites it, and the new one is
		// persisted through PreferenceStore.
		if (selectedMode != windowGroup.getWindowMode()) {
			windowGroup.setLastWindowMode(windowGroup.getWindowMode());
			windowGroup.setWindowMode(selectedMode);
			PreferenceStore.getInstance().saveWindowMode(selectedMode);
			// Whatever refreshWindows returns for the new grid is used as the page count, so this
			// must run after setWindowMode.
			setPageCount(fragment.getPlaybackController().refreshWindows(
					fragment.isFullScreen()));
			if (!fragment.isFullScreen()) {
				// Divides the selected window's index by the window count of the mode (mode
				// squared), giving its page. For example, window 9 in mode 2 is on page 9 / 4 = 2.
				int fetchCount = fragment.getPlaybackController().getFocusedIndex()
						/ (selectedMode * selectedMode);
				fragment.getPlaybackController().showPage(fetchCount);
			}
		}
	}
	
	/**
	 * Returns true for the three bars registered in the constructor, which marks the touch
	 * consumed; any other view gets false.
	 */
	public final boolean onTouch(View view, MotionEvent event) {
		boolean bValue = false;
		if (   (view == fullscreenBar) 
			|| (view == bottomToolbar) 
		    || (view == controlBar))
			bValue = true;
		return bValue;
	}
	
	public final ImageView getFullscreenIcon() {
		return fullscreenIcon;
	}
	
	public final ImageView getTitleIconRight() {
		return titleIconRight;
	}

	public final Toolbar getTopToolbar() {
		return topToolbar.getToolbar();
	}
	
	public final Toolbar getBottomToolbar() {
		return bottomToolbar.getToolbar();
	}
	
	public final ImageView getTitleIcon() {
		return titleIcon;
	}
	
	public final void triggerCapture() {
		fragment.capture();
	}
	
	public final void triggerRecord() {
		fragment.record();
	}
	
	public final void triggerPtz() {
		fragment.openPtz();
	}
	
	public final void triggerQuality() {
		fragment.changeQuality();
	}
	
	public final void triggerStopAll() {
		fragment.stopAll();
	}
	
	private LinearLayout leftPanel;
	private LinearLayout rightPanel;
}
