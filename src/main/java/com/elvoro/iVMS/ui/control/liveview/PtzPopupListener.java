package com.elvoro.iVMS.ui.control.liveview;

import android.view.View;

final class PtzPopupListener implements PlayerSelectionListener {

	final LiveViewFragment fragment;

	PtzPopupListener(LiveViewFragment liveViewFragment) {
		fragment = liveViewFragment;
	}

	/**
	 * <p>
	 * hide some control views while show PTZ action.
	 * </p>
	 * 
	 */
	@Override
	public final void onPlayWindowSelected(PlayItem item) {
		item.container.getPTZPopFrame().setVisibility(View.VISIBLE);
		item.container.getAllArrowFrame().setVisibility(View.VISIBLE);

		// The window mode saved before enlarging is handed to PTZ before enlarge is closed.
		if (fragment.enlargeController.enlarged) {
			fragment.ptzController.setSavedWindowMode(fragment.enlargeController.windowMode);
			fragment.enlargeController.close();
		}

		if (fragment.qualityController.isExpanded()) {
			fragment.qualityController.hidePanel();
		}

		// Controls stay disabled while PTZ is shown. Deselecting re-enables them and swaps the
		// tip.
		fragment.viewHolder.setPanelVisible(false);
		fragment.showStatusText(false, 2131361897);

	}

	/**
	 * <p>
	 * set those hidden view's status to original state while deselect PTZ
	 * action
	 * </p>
	 * 
	 */
	@Override
	public final void onPlayWindowDeselected(PlayItem item) {
		item.container.getPTZPopFrame().setVisibility(View.GONE);
		item.container.getAllArrowFrame().setVisibility(View.GONE);

		fragment.viewHolder.setPanelVisible(true);
		fragment.showStatusText(true, 2131361868);
	}
}
