package com.elvoro.iVMS.ui.control.liveview;

import android.view.View;

final class PtzPopupListener implements PtzActionListener {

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

		// The quality saved before enlarging is restored before enlarge is disabled.
		if (fragment.enlargeController.enabled) {
			fragment.qualityController.setQuality(fragment.enlargeController.lastQuality);
			fragment.enlargeController.disable();
		}

		if (fragment.alarmOutputController.isShowing()) {
			fragment.alarmOutputController.dismiss();
		}

		// Controls stay disabled while PTZ is shown. Deselecting re-enables them and swaps the
		// tip.
		fragment.host.setControlsEnabled(false);
		fragment.showTip(false, 2131361897);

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

		fragment.host.setControlsEnabled(true);
		fragment.showTip(true, 2131361868);
	}
}
