package com.elvoro.iVMS.ui.control.images;

import android.view.View;

/**
 * Click handler that shares the selected files through the fragment.
 */
final class ExpandClickListener implements View.OnClickListener {

	final PictureVideoFragment fragment;

	ExpandClickListener(PictureVideoFragment frg) {
		fragment = frg;
	}

	@Override
	public void onClick(View v) {
		fragment.shareSelectedFiles();
	}

}
