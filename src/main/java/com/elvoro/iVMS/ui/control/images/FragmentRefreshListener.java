package com.elvoro.iVMS.ui.control.images;

/**
 * Confirm callback that deletes the fragment's selected files once the user agrees.
 */
final class FragmentRefreshListener implements ConfirmListener {

	final PictureVideoFragment fragment;

	FragmentRefreshListener(PictureVideoFragment frg) {
		fragment = frg;
	}

	@Override
	public void onConfirmed() {
		fragment.deleteSelectedFiles();
	}
}
