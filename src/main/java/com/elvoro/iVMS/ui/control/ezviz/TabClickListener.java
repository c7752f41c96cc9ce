/*
 * Handles the two popup choices. It marks the chosen item selected, sets the panel's mode hint,
 * saves the language preference and starts the matching initialization task, then posts the
 * popup's dismissal.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.view.View;

import com.elvoro.iVMS.app.PreferenceStore;

final class TabClickListener implements View.OnClickListener {
	final EZVIZLoginPanel owner;

	TabClickListener(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	public final void onClick(View view) {
		// popupItemA gives hint 0, preference true and ServerLoginTask. popupItemB gives hint 1,
		// preference false and EzvizLoginTask. Any other view only dismisses the popup.
		if (view == this.owner.popupItemA) {
			this.owner.popupCheckA.setSelected(true);
			this.owner.popupCheckB.setSelected(false);
			this.owner.setModeHint(0);
			PreferenceStore.getInstance().setLastLanguageChinese(Boolean.valueOf(true));
			new ServerLoginTask(this).execute(new Object[]{null, null, null});
		} else if (view == this.owner.popupItemB) {
			this.owner.popupCheckA.setSelected(false);
			this.owner.popupCheckB.setSelected(true);
			this.owner.setModeHint(1);
			PreferenceStore.getInstance().setLastLanguageChinese(Boolean.valueOf(false));
			new EzvizLoginTask(this).execute(new Object[]{null, null, null});
		}
		this.owner.handler.post(new DismissDialogRunnable(this));
	}
}
