package com.elvoro.iVMS.ui.control.playback;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.cache2.PlaybackChannelCache;
import com.elvoro.iVMS.entity.PlaybackMemoryChannel;
import com.elvoro.iVMS.ui.component.ChannelExpandableListView;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.control.channel.BaseChannelActivity;
import com.elvoro.iVMS.ui.control.channel.ChannelGroup;
import com.elvoro.iVMS.ui.control.channel.ChannelGroup2;
import com.elvoro.iVMS.ui.control.channel.ChannelItem;
import com.elvoro.iVMS.ui.control.channel.ChannelListAdapter;
import com.elvoro.iVMS.ui.control.channel.ChannelSyncUtil;
import com.elvoro.iVMS.ui.control.channel.CheckChangeListener;
import com.elvoro.iVMS.ui.control.main.MainController;
import com.elvoro.iVMS.ui.control.util.TimeRange;

import java.util.ArrayList;

/**
 * Channel picker for playback. It has two modes: checking up to four channels for several windows,
 * or picking one channel for a single window when the intent carries a window index of 0 or more.
 */
public class PlaybackChannelListActivity extends BaseChannelActivity
		implements CheckChangeListener {
	/** Set when the channel selection has been confirmed */
	public static boolean channelsConfirmed = false;

	/** Panel for editing the two time fields shown in the list header */
	TimeWheelPanel toolbar;
	int selectedPosition = -1;

	/** First time field area in the list header */
	LinearLayout allChannelsLayout;
	/** Formatted value of the first time field */
	private TextView allChannelsCount;
	/** Second time field area in the list header */
	LinearLayout selectedChannelsLayout;
	/** Formatted value of the second time field */
	private TextView selectedChannelsCount;
	/** Confirm button */
	Button confirmButton;
	/**
	 * Bar that holds the two indicators; it is invalidated after the time texts change.
	 */
	LinearLayout channelInfoBar;
	/** Indicator paired with the first time field */
	View allChannelsView;
	/** Indicator paired with the second time field */
	View selectedChannelsView;
	/**
	 * One listener instance is shared by every clickable view bound in onCreate.
	 */
	private OnClickListener clickListener;

	/** Root content view */
	private RelativeLayout rootLayout2;
	/** True when the activity is launched to pick a channel for a single window */
	boolean singleWindowMode = false;
	/** Index of the target window in single-window mode */
	int singleWindowIndex = -1;
	/** Footer view added to the list when selecting several channels */
	private View footerView;


	/** Single-window mode: store the chosen channel for the target window and close */
	final void selectSingleChannel(int groupIndex, int childIndex) {
		// The chosen channel is stored with singleWindowIndex as its window, so this is only
		// meaningful in single-window mode.
		ChannelItem item = (ChannelItem) ((ChannelGroup2) groupList.get(groupIndex)).channels.get(childIndex);
		PlaybackMemoryChannel channel = new PlaybackMemoryChannel(item.type, item.channelId,
				item.deviceId, item.channelNo, item.source, singleWindowIndex);
		PlaybackChannelCache.getInstance().addOrMerge(channel);
		setResult(RESULT_OK);
		finish();
	}

	/** Toggle the time panel for the clicked time field */
	final void onTimeTabClicked(View view) {
		// Each time field has a layout and a paired indicator view, and both count as the same
		// tab. Opening one tab deselects the other, and clicking an open tab hides the panel.
		if (view != allChannelsLayout && view != allChannelsView) {
			if (view == selectedChannelsLayout || view == selectedChannelsView) {
				if (!selectedChannelsLayout.isSelected() && !selectedChannelsView.isSelected()) {
					toolbar.syncWheels(false);
					toolbar.setLayoutVisibility(View.VISIBLE);
					allChannelsLayout.setSelected(false);
					selectedChannelsLayout.setSelected(true);
					allChannelsView.setSelected(false);
					selectedChannelsView.setSelected(true);
				} else {
					toolbar.setLayoutVisibility(View.GONE);
					selectedChannelsLayout.setSelected(false);
					selectedChannelsView.setSelected(false);
				}
			}
		} else if (!allChannelsLayout.isSelected() && !allChannelsView.isSelected()) {
			toolbar.syncWheels(true);
			toolbar.setLayoutVisibility(View.VISIBLE);
			allChannelsLayout.setSelected(true);
			selectedChannelsLayout.setSelected(false);
			allChannelsView.setSelected(true);
			selectedChannelsView.setSelected(false);
		} else {
			toolbar.setLayoutVisibility(View.GONE);
			allChannelsLayout.setSelected(false);
			allChannelsView.setSelected(false);
		}
	}

	/** Child row clicked: toggle the channel, keeping at most four checked */
	final boolean toggleChannel(int groupIndex, int childIndex) {
		boolean handled = false;
		ChannelItem item = (ChannelItem) ((ChannelGroup2) groupList.get(groupIndex)).channels.get(childIndex);
		// The limit is four checked channels. Unchecking is always allowed, even at the limit.
		if (this.countChecked() >= 4 && !item.checked) {
			ToastUtil.makeToastWithText(this,
					getResources().getString(2131362147), 0)
					.show();
		} else {
			if (item.checked) {
				onCheckChanged(false, groupIndex, 0);
			} else {
				onCheckChanged(false, groupIndex, 2);
			}
			// The flipped state is passed to ChannelSyncUtil with the whole group list before the
			// button count and list are refreshed.
			item.checked = !item.checked;
			ChannelSyncUtil.syncCheckState(item, groupList);
			updateConfirmButton();
			adapter.notifyDataSetChanged();
			handled = true;
		}
		return handled;
	}

	/** Reset time field selection: hide the panel, deselect all indicators */
	final void clearSelection() {
		toolbar.setLayoutVisibility(View.GONE);
		allChannelsLayout.setSelected(false);
		selectedChannelsLayout.setSelected(false);
		allChannelsView.setSelected(false);
		selectedChannelsView.setSelected(false);
	}

	/** Update confirm button text with the current channel count */
	final void updateConfirmButton() {
		// The text is the label followed by the checked count, e.g. "label(3)".
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(2131361913));
		sb.append("(");
		sb.append(this.countChecked());
		sb.append(")");
		confirmButton.setText(sb.toString());
	}

	/** Store all checked channels, local ones first, and close; warn when none is checked */
	final void confirmChannels() {
		// Windows are numbered in order, local groups first and then ezviz groups. For example,
		// two local and one ezviz channel get windows 0, 1 and 2.
		if (this.countChecked() != 0) {
			ArrayList<PlaybackMemoryChannel> list = new ArrayList<>();
			int windowIndex = 0;
			for (ChannelGroup group : (ArrayList<ChannelGroup>) localGroups) {
				for (ChannelItem item : (ArrayList<ChannelItem>) group.channels) {
					if (item.checked) {
						// Local entries use type 0 and have no device id. Ezviz entries below use
						// type 1 and the camera's serial.
						list.add(new PlaybackMemoryChannel(0, item.channelId, null, item.channelNo, item.source, windowIndex));
						windowIndex++;
					}
				}
			}
			for (ChannelGroup group : (ArrayList<ChannelGroup>) ezvizGroups) {
				for (ChannelItem item : (ArrayList<ChannelItem>) group.channels) {
					if (item.checked) {
						list.add(new PlaybackMemoryChannel(1, item.channelId, item.deviceId, item.channelNo, item.source, windowIndex));
						windowIndex++;
					}
				}
			}
			// If no checked item is found in these groups, the cache is left unchanged, but the
			// activity still returns RESULT_OK.
			if (list.size() > 0) {
				PlaybackChannelCache.getInstance().replaceAll(list);
			}
			setResult(RESULT_OK);
			finish();
			channelsConfirmed = true;
			return;
		}
		// With nothing checked the activity stays open.
		ToastUtil.makeToast(this, 2131361889, 0).show();
	}

	/** Adapt layout to fullscreen or normal mode and to single-window selection */
	private void applyLayoutForMode() {
		// The cast requires rootLayout2 to sit in a FrameLayout. A value of -1 is MATCH_PARENT.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout2.getLayoutParams();
		boolean fullscreen = CustomApplication.getInstance().getSdkHelper().isLandscape();
		if (fullscreen) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			MainController.overlayFrame.setVisibility(View.VISIBLE);
			MainController.overlayFrame.setBackgroundColor(getResources()
					.getColor(2131230786));
			// In fullscreen the width is set to the display's height in pixels.
			params.width = getResources().getDisplayMetrics().heightPixels;
			params.height = -1;
			// The footer is only attached in multi-select mode outside fullscreen.
			channelListView.removeFooterView(this.footerView);
			bodyContainer.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			MainController.overlayFrame.setVisibility(View.GONE);
			if(singleWindowMode){
				params.width = -1;
				params.height = -1;
				titleView.setText(2131362146);
				channelListView.removeFooterView(this.footerView);
				bodyContainer.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.GONE);
			}else{
				params.width = -1;
				params.height = -1;
				titleView.setText(2131361896);
				channelListView.addFooterView(this.footerView);
				bodyContainer.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/** Reload all groups and refresh the list */
	@Override
	protected final void loadGroups() {
		// All three lists are emptied before super refills them, so reloads do not accumulate
		// entries.
		groupList.clear();
		localGroups.clear();
		ezvizGroups.clear();
		super.loadGroups();
		adapter.notifyDataSetChanged();
		updateConfirmButton();
	}

	/** Group check toggled: clear the group's channels, or check channels up to four in total */
	@Override
	public final void onCheckChanged(boolean checked, int groupIndex, int childIndex) {
		// Only checked == true has any effect here.
		ChannelGroup2 group;
		if (checked) {
			group = (ChannelGroup2) groupList.get(groupIndex);
			int checkedCount = this.countChecked();
			// This only warns. The switch below still runs, and case 2 caps the count itself.
			if (!group.hasCheckedChannel()
					&& checkedCount + group.getChannelCount() > 4) {
				ToastUtil.makeToastWithText(this,
						getResources().getString(2131362147), 0)
						.show();
			}
			// Groups that are not ChannelGroup are ignored.
			if(group instanceof ChannelGroup){
				ChannelGroup _tGroup = (ChannelGroup)group;
				switch (childIndex) {
				// Codes 0 and 1 uncheck every channel in the group.
				case 0:
				case 1:
					for (ChannelItem channel : (ArrayList<ChannelItem>) _tGroup.channels) {
						if (channel.checked) {
							channel.checked = false;
							ChannelSyncUtil.syncCheckState(channel, groupList);
						}
					}
					updateConfirmButton();
					adapter.notifyDataSetChanged();
					break;
				case 2:
					// Code 2 checks channels from the start of the group. For example, if
					// countSelected gives 1 and the group has 6 channels, limit = min(3, 6) = 3. A
					// limit of 0 or below checks nothing.
					int maxSelect = 4 - countSelected(_tGroup);
					int count = _tGroup.getChannelCount();
					int limit = maxSelect > count ? count : maxSelect;
					for (int i = 0; i < limit; ++i) {
						ChannelItem channel = (ChannelItem) _tGroup.channels.get(i);
						channel.checked = true;
						ChannelSyncUtil.syncCheckState(channel, groupList);
					}
					updateConfirmButton();
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		}
	}

	/** True when the channel is already in the playback channel cache */
	@Override
	protected final boolean isSelectable(ChannelItem item) {
		PlaybackChannelCache cache = PlaybackChannelCache
				.getInstance();
		// This returns on the first match. An empty cache gives false.
		for (PlaybackMemoryChannel cached : (ArrayList<PlaybackMemoryChannel>) cache.getChannels()) {
			boolean match;
			// Type 0 matches on channel id, channel number and source. Type 1 matches on device id
			// and source. Any other type never matches.
			if (item.type == 0) {
				match = item.type == cached.getIndex()
						&& item.channelId == cached.getStartTime()
						&& item.channelNo == cached.getStreamType()
						&& item.source == cached.getKind();
			} else {
				match = item.type == 1
						&& item.type == cached.getIndex()
						&& item.deviceId.equals(cached.getName())
						&& item.source == cached.getKind();
			}
			if (match) {
				return true;
			}
		}
		return false;
	}

	/** Refresh the two time field texts from current field values */
	public final void updateCountTexts() {
		// TimeRange.getFieldValues() must return at least two values.
		String allStr = TimeRange.formatDateTime(TimeRange.getFieldValues()[0]);
		this.allChannelsCount.setText(allStr);
		String selectedStr = TimeRange.formatDateTime(TimeRange.getFieldValues()[1]);
		this.selectedChannelsCount.setText(selectedStr);
		channelInfoBar.invalidate();
	}

	/** Back button: clear time selection if the panel is visible, otherwise exit */
	@Override
	public void onBackPressed() {
		// While the time panel is open, the first back press only closes it.
		if (toolbar.layout.getVisibility() == View.VISIBLE) {
			clearSelection();
		} else {
			super.onBackPressed();
		}
	}

	/** Re-layout on configuration change */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Layout is reapplied before the superclass handles the change.
		applyLayoutForMode();
		super.onConfigurationChanged(newConfig);
	}

	/** Initialize UI, detect single-window mode, bind listeners, and trigger group loading */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout2 = (RelativeLayout) LayoutInflater.from(this).inflate(2130903106, null);
		setContentView(rootLayout2);
		singleWindowIndex = getIntent().getIntExtra("selected_single_window_index", -1);
		// Single-window mode allows any orientation. Multi-select is locked to portrait.
		if(singleWindowIndex >= 0){
			singleWindowMode = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		channelListView = (ChannelExpandableListView) (Object) findViewById(2131165581);
		View headerLayout = LayoutInflater.from(this).inflate(2130903107, null);
		allChannelsLayout = (LinearLayout) headerLayout.findViewById(2131165592);
		allChannelsCount = (TextView) headerLayout.findViewById(2131165594);
		selectedChannelsLayout = (LinearLayout) headerLayout.findViewById(2131165595);
		selectedChannelsCount = (TextView) headerLayout.findViewById(2131165597);
		TextView allChannelsLabel = (TextView) headerLayout.findViewById(2131165593);
		allChannelsLabel.setText(getString(2131361907)+ ":");
		TextView selectedChannelsLabel = (TextView) headerLayout.findViewById(2131165596);
		selectedChannelsLabel.setText(getString(2131361908)+ ":");
		// Header and footer (the footer is added in applyLayoutForMode) are attached before
		// setAdapter, which older Android versions require.
		channelListView.addHeaderView(headerLayout);
		channelInfoBar = (LinearLayout) findViewById(2131165586);
		allChannelsView = findViewById(2131165584);
		selectedChannelsView = findViewById(2131165585);
		confirmButton = (Button) this.findViewById(2131165582);
		footerView = LayoutInflater.from(this).inflate(2130903058, null,false);
		rightButton.setVisibility(View.INVISIBLE);
		// init count texts
		updateCountTexts();
		// This needs footerView, confirmButton and singleWindowMode to be set first.
		applyLayoutForMode();
		// The adapter is told the mode, so the mode must be decided before this line.
		adapter = new ChannelListAdapter(this, groupList,singleWindowMode);
		adapter.setCheckListener(this);
		channelListView.setAdapter(adapter);
		clickListener = new ChannelListClickListener(this);
		leftButton.setOnClickListener(clickListener);
		allChannelsLayout.setOnClickListener(clickListener);
		selectedChannelsLayout.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		allChannelsView.setOnClickListener(clickListener);
		selectedChannelsView.setOnClickListener(clickListener);
		rootLayout.setOnClickListener(clickListener);
		channelInfoBar.setOnClickListener(clickListener);
		channelListView.setOnGroupClickListener(new GroupClickListener(this));
		channelListView.setOnChildClickListener(new ChildClickListener(this));
		super.bindRefresh();
		// The toolbar panel must exist before any time tab click or back press.
		toolbar = new TimeWheelPanel(this);
		// loadGroups updates the confirm button, so it must run after the button and adapter
		// exist.
		this.loadGroups();
	}
}
