package com.elvoro.iVMS.ui.control.images;

import android.view.View;

/**
 * Click handler that switches the fragment's edit mode and holds no state of its own.
 */
final class ReloadClickListener implements View.OnClickListener {

	final PictureVideoFragment fragment;

	ReloadClickListener(PictureVideoFragment frg) {
		fragment = frg;
	}

	@Override
	public void onClick(View v) {
		fragment.toggleEditMode();
	}

}
