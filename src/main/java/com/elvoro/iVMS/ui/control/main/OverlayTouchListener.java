/*
 * Touch listener for the overlay shown over the content while the menu is open: a touch closes the
 * pane and resets the overlay and toggle icon.
 */
package com.elvoro.iVMS.ui.control.main;

import android.view.MotionEvent;
import android.view.View;

import com.elvoro.iVMS.R;

final class OverlayTouchListener implements View.OnTouchListener {
	final MainController controller;
	
	OverlayTouchListener(MainController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (controller.slidingPane.isOpen()) {
			controller.slidingPane.closePane();
			controller.overlayFrame.setVisibility(View.GONE);
			controller.toggleIcon.setImageResource(R.drawable.icon_switch);
		}
		
		// Returns true for every event, so touches on the overlay never reach the views beneath
		// it.
		return true;
	}

}
