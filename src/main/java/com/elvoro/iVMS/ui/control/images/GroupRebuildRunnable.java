/*
 * Rebuilds the fragment's group list in place: it clears it, then adds one ItemGroup per entry
 * from imageManager.getDates, in that order, holding getRecords for that entry.
 */
package com.elvoro.iVMS.ui.control.images;

import com.elvoro.iVMS.entity.ItemGroup;
import com.elvoro.iVMS.entity.MediaFile;

import java.util.List;

/**
 * 重置分组
 */
final class GroupRebuildRunnable implements Runnable {

	final PictureVideoFragment fragment;

	GroupRebuildRunnable(PictureVideoFragment frg) {
		fragment = frg;
	}

	@Override
	public void run() {

		fragment.groups.clear();

		List<String> dirs = fragment.imageManager.getDates();
		if (dirs != null && !dirs.isEmpty()) {
			for (String folder : dirs) {
				List<MediaFile> images = fragment.imageManager.getRecords(folder);
				// An entry whose record list is null or empty produces no group.
				if (images != null && !images.isEmpty()) {
					ItemGroup group = new ItemGroup(folder, images);
					fragment.groups.add(group);
				}
			}
		}

	}

}
