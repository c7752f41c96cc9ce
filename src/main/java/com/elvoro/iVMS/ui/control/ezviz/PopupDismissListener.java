/*
 * Hides the main controller's shared overlay frame whenever the popup closes, undoing what
 * ShowPopupRunnable made visible.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.view.View;
import android.widget.PopupWindow;

import com.elvoro.iVMS.ui.control.main.MainController;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final EZVIZLoginPanel owner;

	PopupDismissListener(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	public final void onDismiss() {
		MainController.overlayFrame.setVisibility(View.GONE);
	}
}
