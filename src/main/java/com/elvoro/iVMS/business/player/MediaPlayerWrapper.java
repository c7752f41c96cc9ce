/*
 * Wraps a FilePlayer in a small state machine. open stops any current file, then starts the new
 * one, and only on success moves to state 1. pauseIfPlaying and resumeIfPaused move between states
 * 1 and 2, and stop returns to 0. In state 0 every query answers 0 or false, so callers need not
 * check first. The end-of-file callback is moved to the main thread before it reaches listener.
 */
package com.elvoro.iVMS.business.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.elvoro.iVMS.core.video.player.param.FileContext;
import com.elvoro.iVMS.entity.MediaFile;
import com.elvoro.iVMS.entity.MediaType;
import com.elvoro.iVMS.media.storage.MediaStore;
import com.elvoro.iVMS.net.FilePathUtil;
import com.elvoro.iVMS.playback.FilePlayer;
import com.elvoro.iVMS.playback.FrameBuffer;
import com.elvoro.iVMS.playback.StateListener;
import com.elvoro.iVMS.preview.surface.SnapshotSaver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Plays one local recording through a FilePlayer for LocalPlayActivity. state is 0 when stopped or
 * not opened, 1 while playing and 2 while paused. Times are whole seconds. pause and resume switch
 * the sound off and on; pauseIfPlaying and resumeIfPaused pause the picture.
 */
public final class MediaPlayerWrapper implements StateListener {
	public int state = 0;
	public PlayerListener listener;
	private FilePlayer player;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public boolean open(String path, SurfaceHolder holder) {
		stop();
		FilePlayer filePlayer = new FilePlayer(new FileContext(holder, path));
		filePlayer.setStateListener(this);
		// On failure the previous player has already been stopped, so the wrapper is left empty in
		// state 0.
		if (!filePlayer.start2()) {
			return false;
		}
		player = filePlayer;
		state = 1;
		return true;
	}

	public boolean pause() {
		return state != 0 && player.isClosed();
	}

	public boolean resume() {
		return state != 0 && player.isMuted();
	}

	public boolean pauseIfPlaying() {
		if (state != 1 || !player.pause2()) {
			return false;
		}
		state = 2;
		return true;
	}

	public boolean resumeIfPaused() {
		if (state != 2 || !player.resume2()) {
			return false;
		}
		state = 1;
		return true;
	}

	public void stop() {
		if (player != null) {
			player.stop2();
			player = null;
		}
		state = 0;
	}

	public long getDuration() {
		// The player's milliseconds become whole seconds, truncated, so 125400 gives 125; negative
		// values count as 0.
		return state == 0 ? 0 : Math.max(player.getTotalTime(), 0) / 1000;
	}

	public int getPosition() {
		return state == 0 ? 0 : Math.max(player.getPlayedTime2(), 0) / 1000;
	}

	public boolean seekTo(double fraction) {
		// fraction is a share of the total length, so 0.5 of a 120000 ms file seeks to 60000 ms.
		return state != 0 && player.seekTo((long) (fraction * player.getTotalTime()));
	}

	/**
	 * Saves the shown frame as a picture of today with its thumbnail, the way MediaStore scans
	 * them, and adds it to MediaStore.
	 */
	public Boolean takeSnapshot() {
		FrameBuffer fb = state == 0 ? null : player.getFrameBuffer();
		if (fb == null) {
			return false;
		}
		Date now = new Date();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(now);
		// The name carries milliseconds so that snapshots taken within the same second do not
		// clash.
		String name = new SimpleDateFormat("HHmmssSSS").format(now) + ".jpg";
		File dir = new File(FilePathUtil.getRootPath() + "/capture/" + date);
		File thumb = new File(FilePathUtil.getThumbnailDir(), name);
		dir.mkdirs();
		thumb.getParentFile().mkdirs();
		File file = new File(dir, name);
		// Both the picture and its thumbnail must save, or nothing is added to MediaStore.
		if (!SnapshotSaver.saveRaw(fb, file.getPath()) || !SnapshotSaver.saveThumbnail(fb, thumb.getPath())) {
			return false;
		}
		// Same argument order as MediaStore's scan: name holds the full path, path the file name.
		return MediaStore.getInstance().addRecord(new MediaFile(MediaType.PICTURE, name, file.getPath(),
				thumb.getPath(), date, file.lastModified()));
	}

	@Override
	public void onStateChanged() {
		// The end of the file is reported on the player's thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// listener is read when the posted task runs, so a listener cleared in the
				// meantime is skipped.
				if (listener != null) {
					listener.onPlaybackCompleted();
				}
			}
		});
	}
}
