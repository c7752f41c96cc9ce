package com.elvoro.iVMS.ui.control.images;

import android.view.View;

/**
 * Click handler that asks the fragment to confirm deleting the selected files.
 */
final class CollapseClickListener implements View.OnClickListener {

	final PictureVideoFragment fragment;

	CollapseClickListener(PictureVideoFragment frg) {
		fragment = frg;
	}

	@Override
	public void onClick(View v) {
		fragment.showConfirmDialog();
	}

}
