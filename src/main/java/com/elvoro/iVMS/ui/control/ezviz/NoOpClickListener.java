/*
 * Click handler with an empty body; attaching it makes a view take clicks without doing anything.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final EZVIZLoginPanel owner;

	NoOpClickListener(EZVIZLoginPanel panel) {
		this.owner = panel;
	}

	public final void onClick(View view) {
	}
}
