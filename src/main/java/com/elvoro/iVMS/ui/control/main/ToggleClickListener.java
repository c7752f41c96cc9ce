/*
 * Click listener of the top toggle icon that opens or closes the side pane, keeping the icon and
 * the overlay in step with the pane's state.
 */
package com.elvoro.iVMS.ui.control.main;

import android.view.View;

import com.elvoro.iVMS.R;

/**
 * 开关按钮的点击监听
 * 
 */
final class ToggleClickListener implements View.OnClickListener {
	
	final MainController controller;

	ToggleClickListener(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View view) {
		// 如果已经打开，则需要关闭抽屉
		if (controller.slidingPane.isOpen()) {
			// The close path makes the same three changes as OverlayTouchListener and
			// selectMenuItem.
			controller.toggleIcon.setImageResource(R.drawable.icon_switch);
			controller.slidingPane.closePane();
			controller.overlayFrame.setVisibility(View.GONE);
		} else {
			// Hides any soft keyboard in this window before the pane opens.
			controller.inputMethodManager.hideSoftInputFromWindow(
					view.getWindowToken(), 0);
			controller.toggleIcon.setImageResource(R.drawable.icon_switch_off);
			controller.slidingPane.openPane();
			// The overlay gets its tint before it becomes visible, and from then on it catches
			// touches to close the pane.
			controller.overlayFrame.setBackgroundColor(controller.host.activity
					.getResources().getColor(R.color.overlay_bg));
			controller.overlayFrame.setVisibility(View.VISIBLE);
		}
	}
}
