/*
 * Connects the live-view toolbars to the capture behaviour inherited from CaptureController. The
 * constructor copies the context, both toolbars and the window group from LiveViewPanel, runs
 * initCallback, and registers one shared ToolbarCaptureListener on both toolbars; setLiveView sets
 * the inherited item that listener checks.
 */
package com.elvoro.iVMS.ui.control.liveview;

import com.elvoro.iVMS.ui.component.ActionListener;
import com.elvoro.iVMS.ui.component.Toolbar;
import com.elvoro.iVMS.ui.control.capture.CaptureController;

/**
 * This class responses the toolbar event.
 */
public final class LiveViewToolbarController extends CaptureController {
	private LiveViewPanel liveViewPanel;

	private Toolbar topToolbar;

	private Toolbar bottomToolbar;
	public LiveViewToolbarController(LiveViewPanel liveViewPanel) {
		this.liveViewPanel = liveViewPanel;
		context = liveViewPanel.getContext();
		topToolbar = liveViewPanel.getTopToolbar();
		bottomToolbar = liveViewPanel.getBottomToolbar();
		windowGroup = liveViewPanel.getWindowGroup();
		
		// Called once context and windowGroup are assigned.
		super.initCallback();
		
		ActionListener listener = new ToolbarCaptureListener(this);
		topToolbar.addListener(listener);
		bottomToolbar.addListener(listener);
	}

	// Gives the toolbar listener access to the inherited snapshot call
	static void requestSnapshot(LiveViewToolbarController controller) {
		controller.takeSnapshot(true);
	}
	
	public final void setLiveView(PlayItem playItem) {
		liveView = playItem;
	}
}
