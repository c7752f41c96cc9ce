/*
 * Drives the live view's stream-quality controls. A quality toolbar action toggles an
 * orientation-specific panel holding main-stream, sub-stream and quality items. onPlaybackChanged
 * decides whether the action is enabled and records the playing task and channel, which
 * refreshState and the click handlers then use. Main and sub taps ask StreamConfigManager to
 * switch the channel's stream level. The quality tap loads the compression config and opens
 * CustomQualityActivity for a result. A QualityPanelCallback must be set before the panel is shown
 * or hidden, since showPanel, hidePanel and successful switches all call it.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.business.stream.config.StreamConfigManager;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.AlwaysMarqueeTextView;
import com.elvoro.iVMS.ui.component.Toolbar;
import com.elvoro.iVMS.ui.control.liveview.LiveViewPanel;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.liveview.PlayState;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

public final class QualityPanel implements OnClickListener 
{
	// Player container
	private LiveViewPanel liveView;
	private Toolbar bottomToolbar;
	private Toolbar topToolbar;
	
	// Portrait panel views
	private LinearLayout portraitPanel;
    private AlwaysMarqueeTextView portraitMainItem;
    private AlwaysMarqueeTextView portraitSubItem;
    private AlwaysMarqueeTextView portraitQualityItem;
    
    // Landscape panel views
    private LinearLayout landscapePanel;
    private AlwaysMarqueeTextView landscapeMainItem;
    private AlwaysMarqueeTextView landscapeSubItem;
    private AlwaysMarqueeTextView landscapeQualityItem;
    
    /**
     * True while the panel is shown; togglePanel and onPlaybackChanged read it to decide whether
     * to hide.
     */
    private boolean expanded = false;
    private boolean hasSubStream = false;
    /**
     * Both this and hasSubStream are copied from the channel by refreshState.
     */
    private int streamIndex;
    private ChannelStream channel;
    /**
     * Set when the quality screen is launched. The owner reads it with isQualityLaunched and
     * resets it with clearQualityLaunched.
     */
    private boolean qualityLaunched;
    
    /**
     * Non-null only after onPlaybackChanged sees a playing channel stream on a Camera2.
     * ToolbarItemClickListener reads it to allow toggling.
     */
    PlayItem playbackTask;
    
    private QualityPanelCallback callback;
    
	/**
	 * Binds the portrait and landscape item sets together, with every item routing to onClick, and
	 * registers one shared listener on both toolbars.
	 */
	public QualityPanel(LiveViewPanel player)
	{
		liveView = player;
		topToolbar = liveView.getTopToolbar();
    	bottomToolbar = liveView.getBottomToolbar();
    	
    	portraitPanel = liveView.getIndicatorPanel();
    	landscapePanel = liveView.getLeftPanel();
    	
    	this.portraitMainItem = (AlwaysMarqueeTextView) portraitPanel.findViewById(R.id.ijk_stream_main_text);
        this.portraitMainItem.setOnClickListener(this);
        this.portraitSubItem = (AlwaysMarqueeTextView) portraitPanel.findViewById(R.id.ijk_stream_sub_text);
        this.portraitSubItem.setOnClickListener(this);
        this.portraitQualityItem = (AlwaysMarqueeTextView) portraitPanel.findViewById(R.id.ijk_quality_text);
        this.portraitQualityItem.setOnClickListener(this);
    	
    	landscapePanel = liveView.getLeftPanel();
    	
    	this.landscapeMainItem = (AlwaysMarqueeTextView)this.landscapePanel.findViewById(R.id.ijk_stream_main);
        this.landscapeMainItem.setOnClickListener(this);
        this.landscapeSubItem = (AlwaysMarqueeTextView)this.landscapePanel.findViewById(R.id.ijk_stream_sub);
        this.landscapeSubItem.setOnClickListener(this);
        this.landscapeQualityItem = (AlwaysMarqueeTextView)this.landscapePanel.findViewById(R.id.ijk_quality);
        this.landscapeQualityItem.setOnClickListener(this);
    	
		final ToolbarItemClickListener toolbarListener = new ToolbarItemClickListener(this);
		this.topToolbar.addListener(toolbarListener);
		this.bottomToolbar.addListener(toolbarListener);
	}
	
	/**
	 * Only the panel for the current orientation changes; the other keeps whatever visibility it
	 * had.
	 */
	private void setPanelVisible(final boolean visible) {
		final boolean landscape;
        landscape = CustomApplication.getInstance().getSdkHelper().isLandscape();
        
        if(visible)
        {
        	if(landscape)
        	{
        		this.landscapePanel.setVisibility(View.VISIBLE);
        	}
        	else
        	{
        		this.portraitPanel.setVisibility(View.VISIBLE);
        	}
        }
        else
        {
        	if(landscape)
        	{
        		this.landscapePanel.setVisibility(View.GONE);
        	}
        	else
        	{
        		this.portraitPanel.setVisibility(View.GONE);
        	}
        }
	}

	/**
	 * Like the other item setters, this touches only the current orientation's item. refreshState
	 * reapplies the full state to whichever orientation is active when it runs.
	 */
	private void setMainSelected(final boolean selected)
	{
		if (CustomApplication.getInstance().getSdkHelper().isLandscape())
        {
        	landscapeMainItem.setSelected(selected);
        }
        else
        {
        	portraitMainItem.setSelected(selected);
        }
	}

	private void setSubSelected(final boolean selected)
	{
		if (CustomApplication.getInstance().getSdkHelper().isLandscape())
        {
        	landscapeSubItem.setSelected(selected);
        	
        }
        else
        {
        	portraitSubItem.setSelected(selected);
        }
	}

	private void setSubEnabled(final boolean enabled)
	{
		if (CustomApplication.getInstance().getSdkHelper().isLandscape())
        {
            landscapeSubItem.setEnabled(enabled);
        }
        else
        {
        	portraitSubItem.setEnabled(enabled);
        }
	}

	/**
	 * Toggles the panel: hidePanel hides an expanded panel, and showPanel shows a collapsed one.
	 */
	protected final void togglePanel() {
		if (expanded)
        {
            hidePanel();
        }
        else
        {
            showPanel();
        }
	}
	
	/**
	 * The quality action is disabled only for a playing ChannelStream of type 3 or a playing
	 * ChannelInfo. It is enabled in every other case, including a null task or one that is not
	 * playing. Every path except a playing Camera2 channel stream hides an expanded panel.
	 */
	public final void onPlaybackChanged(final PlayItem task) {
		final PlayState state;
        BaseEntry media;
        Camera2 virtualCamera;

		// Cleared first, so any task other than a playing Camera2 stream leaves no earlier task
		// for the click handlers.
		this.playbackTask = null;
		
		if (task != null) {
			state = task.getState();
			if (state == PlayState.PLAYING) {
				media = task.stream;
				if (media instanceof ChannelStream && media.type == 3) {
					this.topToolbar.setItemEnabled(ActionType.QUALITY, false);
                    this.bottomToolbar.setItemEnabled(ActionType.QUALITY, false);
                    if (this.expanded) {
                        this.hidePanel();
                    }
				} else if (media instanceof ChannelInfo) {
					this.topToolbar.setItemEnabled(ActionType.QUALITY, false);
                    this.bottomToolbar.setItemEnabled(ActionType.QUALITY, false);
                    if (this.expanded) {
                        this.hidePanel();
                    }
				} else {
					this.topToolbar.setItemEnabled(ActionType.QUALITY, true);
                    this.bottomToolbar.setItemEnabled(ActionType.QUALITY, true);
                    if (task.stream instanceof ChannelStream && task.channel instanceof Camera2) {
                    	this.playbackTask = task;
                    	virtualCamera = (Camera2) task.channel;
                    	this.channel = (ChannelStream) task.stream;
						// Requests the stream config for the newly playing channel. Item states
						// are refreshed here only when the panel is already open.
						StreamConfigManager.getInstance().requestStreamConfig(virtualCamera, this.channel);
						if (this.expanded)
						{
							this.refreshState();
						}
					} else if (this.expanded) {
						this.hidePanel();
					}
				}
			} else {
				this.topToolbar.setItemEnabled(ActionType.QUALITY, true);
                this.bottomToolbar.setItemEnabled(ActionType.QUALITY, true);
                if (this.expanded) {
                    this.hidePanel();
                }
			}
		} else {
			this.topToolbar.setItemEnabled(ActionType.QUALITY, true);
            this.bottomToolbar.setItemEnabled(ActionType.QUALITY, true);
            if (this.expanded) {
                this.hidePanel();
            }
		}
	}
	
	public final void setCallback(QualityPanelCallback callback) {
		this.callback = callback;
	}

	/**
	 * The callback runs before the panel is marked expanded. refreshState reads channel, which
	 * only onPlaybackChanged sets, so showing needs a playing Camera2 stream first.
	 */
	public final void showPanel() {
		this.callback.onPanelShow();
		this.expanded = true;
		this.setPanelVisible(true);
		this.topToolbar.setItemSelected(ActionType.QUALITY, true);
		this.bottomToolbar.setItemSelected(ActionType.QUALITY, true);
		this.refreshState();
	}
	
	/**
	 * Mirrors showPanel, except the callback runs after the panel is hidden.
	 */
	public final void hidePanel() {
		this.expanded = false;
		this.setPanelVisible(false);
		this.callback.onPanelHide();
		this.topToolbar.setItemSelected(ActionType.QUALITY, false);
		this.bottomToolbar.setItemSelected(ActionType.QUALITY, false);
	}
	
	public final boolean isExpanded() {
		return this.expanded;
	}
	
	/**
	 * Level 0 selects main and enables sub only with dual streams. Level 1 selects sub. Any other
	 * level changes no item.
	 */
	public final void refreshState() {
		this.streamIndex = this.channel.getLevel();
		this.hasSubStream = this.channel.resolutionList.dualStream;
		if (this.streamIndex == 0) {
			this.setMainSelected(true);
            if (this.hasSubStream)
            {
            	this.setSubEnabled(true);
            	this.setSubSelected(false);
            }
            else
            {
            	this.setSubEnabled(false);
            }
		} else if (this.streamIndex == 1) {
			this.setMainSelected(false);
            this.setSubEnabled(true);
            this.setSubSelected(true);
		}
	}
	
	@Override
	public final void onClick(final View paramView) {
		final Intent intent;
		switch (paramView.getId()) {
			case R.id.ijk_stream_sub_text:
			case R.id.ijk_stream_sub: {
				// A sub tap acts only while the main stream is active, so tapping the current
				// stream does nothing.
				if (this.channel.getLevel() == 0) {
					final boolean success;
					success = StreamConfigManager.getInstance().switchStreamLevel(this.channel, 1);
					if (success) {
						this.callback.onSelectionChanged();
						setSubSelected(true);
	                    setMainSelected(false);
	                    break;
					} else {
						// On a failed switch the selection stays as it was, and an info message
						// from a string resource is shown for the playing task.
						WindowUtils.showInfoWithResId(this.playbackTask, 
								this.playbackTask.channel.getTitle(),
		            			this.playbackTask.stream.title, 
		            			2131361878,
		            			true);
					}
				}
				break;
			}
			case R.id.ijk_stream_main_text:
			case R.id.ijk_stream_main: {
				// A main tap acts only while the sub stream is active.
				if (this.channel.getLevel() == 1) {
					final boolean success;
					success = StreamConfigManager.getInstance().switchStreamLevel(this.channel, 0);
					if (success) {
						this.callback.onSelectionChanged();
	                    setSubSelected(false);
	                    setMainSelected(true);
	                    break;
					} else {
						WindowUtils.showInfoWithResId(this.playbackTask, 
								this.playbackTask.channel.getTitle(),
		            			this.playbackTask.stream.title, 
		            			2131361878,
		            			true);
					}
				}
				break;
			}
			case R.id.ijk_quality_text:
			case R.id.ijk_quality: {
				final boolean success;
				// The quality screen opens only if this load succeeds; otherwise the last reported
				// error is shown for the task.
				success = StreamConfigManager.getInstance().loadCompressionConfig(this.channel);
				if(success)
				{
					this.qualityLaunched = true;
					intent = new Intent();
					// CustomQualityActivity reads these three extras to find the channel again and
					// treats any negative value as invalid.
					intent.putExtra("device_db_id", this.playbackTask.channel.getRecordId());
					intent.putExtra("channel_id", this.playbackTask.stream.index);
					intent.putExtra("channel_type", this.playbackTask.stream.type);
					intent.setClass(this.liveView.getContext(), CustomQualityActivity.class);
					// Started from the live view's fragment with request code 555, so the result
					// arrives in that fragment's onActivityResult.
					this.liveView.getFragment().startActivityForResult(intent, 555);

					// Plays the same pair that CustomQualityActivity.finish plays for this
					// orientation.
					if (CustomApplication.getInstance().getSdkHelper().isLandscape())
					{
						((Activity) this.liveView.getContext()).overridePendingTransition(
							2130968578, 2130968579);
					}
					else
					{
						((Activity) this.liveView.getContext()).overridePendingTransition(
							2130968577, 2130968576);
					}
					break;
				}
				else
				{
					WindowUtils.showInfoWithCount(this.playbackTask, 
							this.playbackTask.channel.getTitle(),
	                    	this.playbackTask.stream.title,
	                    	ErrorReporter.getInstance().getLastError(), 
	                    	true);
				}
				break;
			}
			default: {
				break;
			}
		}
	}

	public final boolean isQualityLaunched() {
		return this.qualityLaunched;
	}

	public final void clearQualityLaunched() {
		this.qualityLaunched = false;
	}
}
