/*
 * Screen for editing a channel's stream quality. It finds the channel from intent extras, seeds
 * one QualitySettings per stream from the channel's stream settings, and shows them as four
 * expandable groups: stream, resolution, frame rate and bitrate. The listeners in this package
 * work through its package-private fields. ChildClickListener edits qualityStates and
 * selectedStream and calls buildGroups. GroupExpandListener keeps one group open. The summary text
 * opens confirmDialog, whose positive button returns the result. While started, the screen shows
 * MainController's overlay frame, and finish hides it again and plays an orientation-dependent
 * transition.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.ActivityStack;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.entity.stream.ResolutionList;
import com.elvoro.iVMS.entity.stream.StreamSettings;
import com.elvoro.iVMS.ui.control.main.MainController;
import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;

import java.util.ArrayList;
import java.util.List;

public class CustomQualityActivity extends Activity {

	private View contentView;

	private RelativeLayout titleBar;
	private RelativeLayout optionsBar;
	private View closeButton;

	QualityAdapter adapter;
	ExpandableListView groupList;
	/**
	 * The adapter is given this same list instance in onCreate and buildGroups clears and refills
	 * it, so replacing the list would detach it from the adapter.
	 */
	List groups = new ArrayList();

	private TextView summaryText;
	AlertDialog confirmDialog;

	/**
	 * Index 0 holds the main stream's settings and index 1 the sub stream's. Index 1 stays null
	 * unless the channel reports dual streams.
	 */
	QualitySettings[] qualityStates = new QualitySettings[2];
	/**
	 * Only the value 1 means the sub stream is being edited; every other value is treated as the
	 * main stream.
	 */
	int selectedStream;

	/**
	 * Set in onCreate; stays null when the intent extras are invalid or the lookup finds no entry.
	 */
	ChannelStream channel;

	/**
	 * Sizes the content view for the current orientation. In landscape it sets a window flag and
	 * makes the content as wide as the display's pixel height, with the title height set to that
	 * width. In portrait both dimensions match the parent and the title height comes from a
	 * dimension resource.
	 */
	private void updateLayout() {
		LayoutParams params = contentView.getLayoutParams();
		LayoutParams titleParams = titleBar.getLayoutParams();
        if (CustomApplication.getInstance().getSdkHelper().isLandscape())
        {
            this.getWindow().setFlags(1024, 1024);
            params.width = this.getResources().getDisplayMetrics().heightPixels;
            params.height = LayoutParams.MATCH_PARENT;
            titleParams.height = params.width;
        }
        else
        {
            this.getWindow().clearFlags(1024);
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            titleParams.height = (int) this.getResources().getDimension(2131296317);
        }
        contentView.setLayoutParams(params);
	}

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
	    // Re-sizes for the new orientation before passing the change on.
	    updateLayout();
	    super.onConfigurationChanged(paramConfiguration);
	}

	@Override
	protected void onPause() {
		// Leaving the foreground hides the overlay and ends the screen, so it never resumes.
		// super.finish bypasses this class's finish and its transition.
		MainController.overlayFrame.setVisibility(View.GONE);
	    super.finish();
	    super.onPause();
	}

	@Override
	protected void onStart() {
	    // The overlay frame belongs to the main screen and is shown behind this screen only
	    // between onStart and finish or onPause.
	    MainController.overlayFrame.setBackgroundColor(this.getResources().getColor(2131230786));
	    MainController.overlayFrame.setVisibility(View.VISIBLE);
	    super.onStart();
	}

	@Override
	public void finish() {
		// The back, close, options-bar and confirm paths all come through here, so each hides the
		// overlay before closing.
		MainController.overlayFrame.setVisibility(View.GONE);
		super.finish();
		// The animation pair chosen for each orientation is the same pair QualityPanel plays when
		// it opens this screen.
		if (CustomApplication.getInstance().getSdkHelper().isLandscape())
        {
			overridePendingTransition(2130968578, 2130968579);
        }
        else
        {
        	overridePendingTransition(2130968577, 2130968576);
        }
	}

	/**
	 * Rebuilds the four groups from one stream's settings. Each option whose index equals the
	 * target index is marked selected, and its name becomes the group's summary label. When the
	 * channel has no resolution list, groups is left empty. Frame rates and bitrates come only
	 * from the selected resolution, so if no resolution matches the target index, those two groups
	 * have no children.
	 */
	final void buildGroups(QualitySettings qualitySettings) {
		final int targetStreamIndex;
		final int targetResolutionIndex;
		final int targetFrameRateIndex;
		final int targetBitrateIndex;
		final String matchBitrateName;
		String selectedLabel;
		ArrayList childrenList;
		QualityOption selectedOption;
		QualityOption defaultOption;
		QualityGroup qualityGroup;

		targetStreamIndex = qualitySettings.getStreamIndex();
		targetResolutionIndex = qualitySettings.getResolutionIndex();
		targetFrameRateIndex = qualitySettings.getFrameRateIndex();
		targetBitrateIndex = qualitySettings.getBitrateIndex();
		matchBitrateName = qualitySettings.getName();
		groups.clear();

		final ResolutionList resolutionList;
		resolutionList = this.channel.resolutionList;
		if (null != resolutionList) {
			childrenList = new ArrayList();
			// The main-stream option is always offered; the sub-stream option is added only when
			// the list reports dual streams.
			final String mainStreamLabel = getString(2131361881);
			selectedLabel = mainStreamLabel;
			selectedOption = new QualityOption(QualityCategory.STREAM, 0, selectedLabel);
			childrenList.add(selectedOption);
			if (resolutionList.dualStream) {
				selectedLabel = getString(2131361882);
				defaultOption = new QualityOption(QualityCategory.STREAM, 1, selectedLabel);
				childrenList.add(defaultOption);
				// The summary label follows targetStreamIndex. For example, 1 keeps the sub label
				// just assigned, while any other value selects main and restores its label.
				if (1 == targetStreamIndex) {
					defaultOption.selected = true;
				} else {
					selectedOption.selected = true;
					selectedLabel = mainStreamLabel;
				}
			} else {
				selectedOption.selected = true;
			}
			qualityGroup = new QualityGroup(getString(2131361883), selectedLabel, QualityCategory.STREAM, childrenList);
			groups.add(qualityGroup);

			// Each group starts with an empty summary label, which stays empty if no child matches
			// the target index.
			selectedLabel = "";
			childrenList = new ArrayList();
			// The last resolution matching the target index supplies the frame rates and bitrates below
			Resolution selectedResolution = null;
			// Stream index 1 lists the secondary resolutions; any other index lists the primary
			// ones.
			if (1 == targetStreamIndex) {
				final Resolution[] secondaryList = resolutionList.getSecondaryResolutions();
				for (Resolution item : secondaryList) {
					defaultOption = new QualityOption(QualityCategory.RESOLUTION, item.getIndex(), item.getName());
					if (item.getIndex() == targetResolutionIndex) {
						defaultOption.selected = true;
						selectedLabel = item.getName();
						selectedResolution = item;
					} else {
						defaultOption.selected = false;
					}
					childrenList.add(defaultOption);
				} // for
			} else {
				final Resolution[] primaryList = resolutionList.getResolutions();
				for (Resolution item : primaryList) {
					defaultOption = new QualityOption(QualityCategory.RESOLUTION, item.getIndex(), item.getName());
					if (item.getIndex() == targetResolutionIndex) {
						defaultOption.selected = true;
						selectedLabel = item.getName();
						selectedResolution = item;
					} else {
						defaultOption.selected = false;
					}
					childrenList.add(defaultOption);
				} // for
			}

			String resolutionPanelTitle = getString(2131361884);
			qualityGroup = new QualityGroup(resolutionPanelTitle, selectedLabel, QualityCategory.RESOLUTION, childrenList);
			groups.add(qualityGroup);

			String frameRatePanelTitle = getString(2131361885);
			selectedLabel = "";
			childrenList = new ArrayList();
			if (1 == targetStreamIndex) {
				// A null resolution yields an empty array, so the loop adds no children instead of
				// failing.
				final FrameRate[] frameRates = null == selectedResolution ? new FrameRate[0] : selectedResolution.getFrameRates();
				for (FrameRate item : frameRates) {
					defaultOption = new QualityOption(QualityCategory.FRAMERATE, item.getIndex(), item.getName());

					if (item.getIndex() == targetFrameRateIndex) {
						defaultOption.selected = true;
						selectedLabel = defaultOption.label;
					} else {
						defaultOption.selected = false;
					}

					childrenList.add(defaultOption);
				} // for
			} else {
				final FrameRate[] frameRates = null == selectedResolution ? new FrameRate[0] : selectedResolution.getFrameRates();
				for (FrameRate item : frameRates) {
					defaultOption = new QualityOption(QualityCategory.FRAMERATE, item.getIndex(), item.getName());

					if (item.getIndex() == targetFrameRateIndex) {
						defaultOption.selected = true;
						selectedLabel = defaultOption.label;
					} else {
						defaultOption.selected = false;
					}

					childrenList.add(defaultOption);
				} // for
			}

			qualityGroup = new QualityGroup(frameRatePanelTitle, selectedLabel, QualityCategory.FRAMERATE, childrenList);
			groups.add(qualityGroup);

			String bitratePanelTitle = getString(2131361886);
			selectedLabel = "";
			childrenList = new ArrayList();
			if (1 == targetStreamIndex) {
				final Bitrate[] bitrates = null == selectedResolution ? new Bitrate[0] : selectedResolution.getBitrates();
				for (Bitrate bitrate : bitrates) {
					String bitrateName = bitrate.getName();
					defaultOption = new QualityOption(QualityCategory.BITRATE, bitrate.getIndex(), bitrateName);

					if (bitrate.getIndex() == targetBitrateIndex) {
						defaultOption.selected = true;
						selectedLabel = defaultOption.label;
					} else {
						defaultOption.selected = false;
					}
					childrenList.add(defaultOption);
				}
				// With no matching bitrate index, the label falls back to the name stored in the
				// settings, so the summary is not left blank.
				if ("".equals(selectedLabel)) {
					selectedLabel = matchBitrateName;
				}
			} else {
				final Bitrate[] bitrates = null == selectedResolution ? new Bitrate[0] : selectedResolution.getBitrates();
				for (Bitrate bitrate : bitrates) {
					String bitrateName = bitrate.getName();
					defaultOption = new QualityOption(QualityCategory.BITRATE, bitrate.getIndex(), bitrateName);

					if (bitrate.getIndex() == targetBitrateIndex) {
						defaultOption.selected = true;
						selectedLabel = defaultOption.label;
					} else {
						defaultOption.selected = false;
					}
					childrenList.add(defaultOption);
				}
				if ("".equals(selectedLabel)) {
					selectedLabel = matchBitrateName;
				}
			}

			qualityGroup = new QualityGroup(bitratePanelTitle, selectedLabel, QualityCategory.BITRATE, childrenList);
			groups.add(qualityGroup);

			// The adapter reads the shared groups list, so one notify refreshes all four groups.
			adapter.notifyDataSetChanged();

			// Collapsing every group after a rebuild leaves only the headers showing their new
			// summaries, including the group the tap came from.
			for (int i = 0; i < groups.size(); i++) {
				groupList.collapseGroup(i);
			}
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903117);

        contentView = findViewById(R.id.ijk_quality_activity);
        titleBar = (RelativeLayout) findViewById(R.id.ijk_quality_header);
        // updateLayout needs contentView and titleBar, so both are looked up before it runs.
        updateLayout();

        Intent intent = getIntent();
        // All three extras default to -1, so a missing extra fails the check below.
        long deviceID = intent.getLongExtra("device_db_id", -1);
        int channelID = intent.getIntExtra("channel_id", -1);
        int channelType = intent.getIntExtra("channel_type", -1);

        // With bad extras the screen is still registered but left with no listeners, groups or
        // quality states.
        if(deviceID < 0 || channelID < 0 || channelType < 0)
        {
        	ActivityStack.getInstance().addActivity(this);
        	return;
        }

        channel = DeviceRepositoryImpl.getInstance().findDeviceById(deviceID).findEntry(channelType, channelID);
		if(null == channel)
        {
			ActivityStack.getInstance().addActivity(this);
			return;
        }

        optionsBar = (RelativeLayout) findViewById(R.id.ijk_quality_bar);
        closeButton = findViewById(R.id.ijk_close);

        adapter = new QualityAdapter(this, groups);
        groupList = (ExpandableListView) findViewById(R.id.ijk_group_list);
        groupList.setAdapter(adapter);
        summaryText = (TextView)findViewById(R.id.ijk_summary_text);

        // Built once here and shown by ShowDialogClickListener; ConfirmClickListener cancels it
        // before returning the result.
        AlertDialog.Builder confirmDialogBuilder = new AlertDialog.Builder(this);
        confirmDialogBuilder.setTitle(this.getResources().getString(2131361861));
        confirmDialogBuilder.setMessage(2131361887);
        confirmDialogBuilder.setPositiveButton(2131361862, new ConfirmClickListener(this));
        confirmDialogBuilder.setNegativeButton(2131361863, new CancelClickListener(this));
        confirmDialogBuilder.setNegativeButton(2131361863, null);
        confirmDialog = confirmDialogBuilder.create();

        groupList.setOnGroupExpandListener(new GroupExpandListener(this));
        groupList.setOnChildClickListener(new ChildClickListener(this));
        summaryText.setOnClickListener(new ShowDialogClickListener(this));

        // The options bar and the close control both cancel the screen without returning data.
        optionsBar.setOnClickListener(new CloseClickListener(this));
        closeButton.setOnClickListener(new BackClickListener(this));

        // Stream 0 always gets settings. Dual-stream channels also get stream 1, read from the
        // same StreamSettings by stream number.
        StreamSettings streamSettings = this.channel.streamSettings;

        QualitySettings quality;

        quality = new QualitySettings();
        quality.setStreamIndex(0);
        quality.setResolutionIndex(streamSettings.getResolution(0).getIndex());
        quality.setFrameRateIndex(streamSettings.getFrameRate(0).getIndex());
        quality.setBitrateIndex(streamSettings.getBitrate(0).getIndex());
        quality.setName(streamSettings.getBitrate(0).getName());
        this.qualityStates[0] = quality;

        if(this.channel.resolutionList.dualStream)
        {
            quality = new QualitySettings();
            quality.setStreamIndex(1);
            quality.setResolutionIndex(streamSettings.getResolution(1).getIndex());
            quality.setFrameRateIndex(streamSettings.getFrameRate(1).getIndex());
            quality.setBitrateIndex(streamSettings.getBitrate(1).getIndex());
            quality.setName(streamSettings.getBitrate(1).getName());

            this.qualityStates[1] = quality;
        }

        // The channel's current level picks the state shown first; level 1 opens on the sub
        // stream.
        this.selectedStream = this.channel.getLevel();
        if( 1 == this.selectedStream)
        {
        	quality = this.qualityStates[1];
        }
        else
        {
        	quality = this.qualityStates[0];
        }

        this.buildGroups(quality);

        // Every onCreate path registers the activity, and onDestroy removes it.
        ActivityStack.getInstance().addActivity(this);
    }

	@Override
	public void onBackPressed() {
		// Back behaves like the close control: a cancelled result and no data.
		this.setResult(Activity.RESULT_CANCELED);
		this.finish();
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.getInstance().removeActivity(this);
    }
}
