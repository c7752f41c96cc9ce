package com.elvoro.iVMS.ui.control.images;

/**
 * Confirm callback that restarts the fragment's live task once the user agrees.
 */
final class FragmentRefreshListener implements ConfirmListener {

	final PictureVideoFragment fragment;

	FragmentRefreshListener(PictureVideoFragment frg) {
		fragment = frg;
	}

	@Override
	public void onConfirmed() {
		fragment.startLiveTask();
	}
}
