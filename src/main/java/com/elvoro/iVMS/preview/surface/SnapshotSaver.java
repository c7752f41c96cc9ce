/*
 * Writes a captured frame held in a FrameBuffer to disk, either as raw bytes or as an 88 by 72
 * JPEG thumbnail. Both static save methods first obtain the target through createFile, which
 * reuses an existing file or creates an empty one, and they delete that file again and return
 * false when decoding or writing fails. The singleton accessor is separate from these static
 * helpers and holds no state.
 */
package com.elvoro.iVMS.preview.surface;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.elvoro.iVMS.playback.FrameBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SnapshotSaver {
	private static SnapshotSaver mInstance = null;

	private SnapshotSaver() {
	}

	public static SnapshotSaver getInstance() {
		SnapshotSaver local = null;
		synchronized (SnapshotSaver.class) {
			if (mInstance == null) {
				mInstance = new SnapshotSaver();
			}
			local = mInstance;
		}
		return local;
	}

	/**
	 * Returns null only when creating a missing file throws; an existing file is returned as is
	 * and is later truncated by FileOutputStream.
	 */
	private static File createFile(String path) {

		File file;
		if (!(file = new File(path)).exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				file = null;
			}
		}

		return file;
	}

	public static boolean saveThumbnail(FrameBuffer fb, String path) {
		boolean ret = false;
		File f = createFile(path);
		if (f == null)
			ret = false;
		else {

			byte[] data = fb.data;
			int offset = fb.offset;
			int length = fb.length;
			int fps = fb.frameType;

			Options opt = new Options();
			// 6336 = 88 * 72, the thumbnail's pixel count
			opt.inSampleSize = (int) Math.abs(Math
					.sqrt(length * fps / 6336) - 0.5);
			// Decodes the first offset bytes of data; if decoding yields no bitmap the target file
			// is deleted so no empty thumbnail stays on disk.
			Bitmap bitmap0 = BitmapFactory
					.decodeByteArray(data, 0, offset, opt);
			if (bitmap0 == null) {
				f.delete();
				return false;
			}
			float thumbWidth = 88.0f;
			float thumbHeight = 72.0f;

			// Filtered scaling turns whatever size the sampled decode produced into exactly 88 by
			// 72 pixels.
			Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap0,
					(int) thumbWidth, (int) thumbHeight, true);
			if (bitmap1 == null)
				bitmap1 = null;

			try {
				FileOutputStream stream = new FileOutputStream(f);

				// Quality 100 is the highest JPEG setting; any exception while writing deletes the
				// file and makes the method return false.
				bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				stream.flush();
				stream.close();
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
				f.delete();
				ret = false;
			}
		}
		return ret;
	}

	public static boolean saveRaw(FrameBuffer fb, String path) {
		boolean ret = false;
		File f = createFile(path);
		if (f == null) {
			ret = false;
		} else {
			try {
				FileOutputStream stream = new FileOutputStream(f);
				// Copies data from index 0 up to offset unchanged, without decoding.
				stream.write(fb.data, 0, fb.offset);
				stream.flush();
				stream.close();
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
				f.delete();
				ret = false;
			}
		}
		return ret;
	}
}
