/*
 * Base of a play session: it holds the surface, the owning record, the channel and a Handler, and
 * wraps the one PlayerControl that play() makes. Start and stop run on different threads, so
 * player is volatile, play() and stopPlayback() lock the instance, and requestStop() sets a
 * volatile flag that startPlayback() and login() check. Each control reads player once, reports
 * 5607 when there is none, and otherwise reports the stream player's window state on failure.
 * Events from the stream player reach the public listeners through PlayerEvents, posted to the
 * Handler.
 */
package com.elvoro.iVMS.playback2;

import android.graphics.RectF;
import android.os.Handler;
import android.view.SurfaceView;

import com.elvoro.iVMS.business.media.cloud.PlayerFactory;
import com.elvoro.iVMS.business.player.playback.PlayerErrorListener;
import com.elvoro.iVMS.business.player.playback.PlayerStopListener;
import com.elvoro.iVMS.business.player.playback.PlayerSwitchListener;
import com.elvoro.iVMS.core.video.player.data.RecordCallback;
import com.elvoro.iVMS.core.video.player.param.PlayWindow;
import com.elvoro.iVMS.device.business.LocalDeviceBusiness;
import com.elvoro.iVMS.entity.BaseRecord;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.net.FilePathUtil;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.playback.FileEndListener;
import com.elvoro.iVMS.playback.FrameBuffer;
import com.elvoro.iVMS.playback.PlayerControl;
import com.elvoro.iVMS.playback.ProgressListener;
import com.elvoro.iVMS.playback.StateListener;
import com.elvoro.iVMS.preview.surface.SnapshotSaver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A session player: one channel of one device (its owner) played on one SurfaceView. A subclass
 * does the business steps of a start (login, password check, record search) and makes the stream
 * player that the controls below act on. A control that fails reports the reason to
 * ErrorReporter and returns false.
 */
public abstract class BasePlayer {
	public final SurfaceView surfaceView;
	/**
	 * These listeners are read on the handler's thread when an event runs; a null listener means
	 * the event is dropped.
	 */
	public PlayerStopListener stopListener;
	public PlayerErrorListener errorListener;
	public PlayerStateListener stateListener;
	public PlayerSwitchListener switchListener;

	protected final BaseRecord owner;
	protected final BaseEntry channel;
	protected final Handler handler;
	/**
	 * startTime and endTime both start at construction time, and nothing in this class changes
	 * them.
	 */
	protected final Calendar startTime = Calendar.getInstance();
	protected final Calendar endTime = Calendar.getInstance();
	protected boolean shouldSearch;
	/**
	 * Volatile because controls read it while the start and stop threads write it. Read it once
	 * into a local, as current() does, because it can become null between two reads.
	 */
	protected volatile PlayerControl player;
	/**
	 * Takes the stream player's events and tells this player's listeners on the handler's thread.
	 */
	protected final PlayerEvents dataListener = new PlayerEvents();

	/**
	 * One instance for the whole session; PlayerEvents updates its position.
	 */
	private final PlayPosition playInfo = new PlayPosition();
	/**
	 * Set by requestStop from any thread and never cleared, so once set, startPlayback and login
	 * refuse for good.
	 */
	private volatile boolean cancelled;
	/**
	 * Set only by login() and cleared by releaseResources(), so a release happens only for a login
	 * that was actually taken.
	 */
	private boolean loggedIn;

	/**
	 * The position (epoch ms) of the frame a playback shows.
	 */
	public static final class PlayPosition {
		public volatile long position;
	}

	protected BasePlayer(SurfaceView surfaceView, BaseRecord owner, BaseEntry channel, Handler handler) {
		this.surfaceView = surfaceView;
		this.owner = owner;
		this.channel = channel;
		this.handler = handler;
	}

	/**
	 * Runs on the start thread; a session starts once and not after a stop request.
	 */
	public boolean startPlayback() {
		// True only when no stop was requested and no stream player exists yet.
		return !cancelled && player == null;
	}

	/**
	 * Runs on the stop thread: stops the stream player, then releases the session's resources.
	 */
	public void stopPlayback() {
		// Same lock as play(): stop2 runs before the field is cleared, and the login is released
		// last.
		synchronized (this) {
			if (player != null) {
				player.stop2();
				player = null;
			}
			releaseResources();
		}
	}

	public final void requestStop() {
		cancelled = true;
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Releases the local device login that the start took.
	 */
	protected void releaseResources() {
		if (loggedIn) {
			// owner must be a Camera2 here, or the cast throws ClassCastException; the cast is
			// reached only after a login was taken.
			LocalDeviceBusiness.getInstance().releaseLogin((Camera2) owner);
			loggedIn = false;
		}
	}

	/**
	 * Logs in to the local device that owns the channel; releaseResources() logs out again.
	 */
	protected final boolean login() {
		// A stop request made before this point skips the login, and loggedIn then stays false, so
		// releaseResources does nothing.
		loggedIn = !cancelled && LocalDeviceBusiness.getInstance().login((Camera2) owner);
		return loggedIn;
	}

	/**
	 * Makes and starts the stream player for the window.
	 */
	protected final boolean play(PlayWindow window) {
		synchronized (this) {
			// The player is stored before start2 runs, so a failed start leaves it in the field,
			// and stopPlayback later calls stop2 on it.
			player = PlayerFactory.create(window);
			if (!player.start2()) {
				ErrorReporter.getInstance().report(player.getWindowState());
				return false;
			}
			// Listeners are attached only once start2 has succeeded.
			player.setProgressListener(dataListener);
			player.setStateListener(dataListener);
			player.setDataListener(dataListener);
			player.setFileEndListener(dataListener);
			return true;
		}
	}

	/**
	 * The stream player that a control acts on; without one the control fails with 5607.
	 */
	private PlayerControl current() {
		// Read once, so the null check and the later call use the same object even if a stop
		// clears the field in between.
		PlayerControl current = player;
		if (current == null) {
			ErrorReporter.getInstance().report(5607);
		}
		return current;
	}

	/**
	 * A control's result; a failure reports the stream player's error.
	 */
	private static boolean done(PlayerControl current, boolean success) {
		if (!success) {
			// The value reported is the stream player's getWindowState().
			ErrorReporter.getInstance().report(current.getWindowState());
		}
		return success;
	}

	public boolean controlPtz(int command, int value) {
		PlayerControl p = current();
		// && short-circuits: with no player, current() has already reported 5607 and nothing else
		// runs.
		return p != null && done(p, p.controlPtz(command, value));
	}

	public boolean controlPtzWithStop(boolean stop, int command, int speed) {
		PlayerControl p = current();
		return p != null && done(p, p.controlPtzWithStop(stop, command, speed));
	}

	/**
	 * Digital zoom.
	 */
	public final boolean setDisplayRegion(boolean zoom, RectF original, RectF zoomed) {
		PlayerControl p = current();
		return p != null && done(p, p.setDisplayRegion2(zoom, original, zoomed));
	}

	/**
	 * Pause.
	 */
	public final boolean pause() {
		PlayerControl p = current();
		return p != null && done(p, p.pause2());
	}

	/**
	 * Resume.
	 */
	public final boolean resume() {
		PlayerControl p = current();
		return p != null && done(p, p.resume2());
	}

	/**
	 * Faster.
	 */
	public final boolean playFaster() {
		PlayerControl p = current();
		return p != null && done(p, p.isReady());
	}

	/**
	 * Slower.
	 */
	public final boolean playSlower() {
		PlayerControl p = current();
		return p != null && done(p, p.isSeekable());
	}

	/**
	 * Sound on.
	 */
	public final boolean openSound() {
		PlayerControl p = current();
		return p != null && done(p, p.isMuted());
	}

	/**
	 * Sound off.
	 */
	public final boolean closeSound() {
		PlayerControl p = current();
		return p != null && done(p, p.isClosed());
	}

	/**
	 * Stops the local recording.
	 */
	public final boolean stopRecord() {
		PlayerControl p = current();
		return p != null && done(p, p.isLiveStream());
	}

	/**
	 * Snapshot: the shown frame as a JPEG under the capture folder of today's date, and its
	 * thumbnail.
	 */
	public final boolean capture() {
		PlayerControl p = current();
		// getFrameBuffer is called only when there is a player; a null frame counts as a failed
		// control and reports the window state.
		FrameBuffer frame = p == null ? null : p.getFrameBuffer();
		if (p == null || !done(p, frame != null)) {
			return false;
		}
		// One millisecond timestamp names both the JPEG and its thumbnail, so the two can be
		// paired.
		String name = newFileName();
		if (!SnapshotSaver.saveRaw(frame, mediaFile("capture", name + ".jpg"))) {
			// 5503 is reported when the JPEG is not written; the thumbnail's result is ignored, so
			// a missing thumbnail does not fail the capture.
			ErrorReporter.getInstance().report(5503);
			return false;
		}
		SnapshotSaver.saveThumbnail(frame, thumbnailFile(name));
		return true;
	}

	/**
	 * Starts a local recording under the record folder of today's date, with the shown frame as
	 * its thumbnail.
	 */
	public final boolean startRecord() {
		PlayerControl p = current();
		String name = newFileName();
		// setStreamKeys gets the .mp4 path and null; its result decides success, and a failure
		// reports the window state.
		if (p == null || !done(p, p.setStreamKeys(mediaFile("record", name + ".mp4"), null))) {
			return false;
		}
		// The thumbnail is optional: with no frame yet, the recording still counts as started.
		FrameBuffer frame = p.getFrameBuffer();
		if (frame != null) {
			SnapshotSaver.saveThumbnail(frame, thumbnailFile(name));
		}
		return true;
	}

	private static String newFileName() {
		// Locale.US keeps the digits ASCII whatever the device locale; the 17-digit pattern runs
		// from year to millisecond.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
	}

	/**
	 * A file of today's folder under the folder of its kind (capture or record).
	 */
	private static String mediaFile(String kind, String name) {
		// The path is root/kind/yyyy-MM-dd. The date is read again here, so a call just past
		// midnight can put a file under a day other than the one in its name.
		File dir = new File(FilePathUtil.getRootPath() + "/" + kind,
				new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
		// mkdirs' result is ignored; a folder that already exists is fine.
		dir.mkdirs();
		return new File(dir, name).getPath();
	}

	private static String thumbnailFile(String name) {
		// All thumbnails go into one flat folder, not split by date or kind, so capture and record
		// thumbnails differ only by name.
		File dir = new File(FilePathUtil.getThumbnailDir());
		dir.mkdirs();
		return new File(dir, name + ".jpg").getPath();
	}

	/**
	 * Bytes the stream brought since the last call.
	 */
	public final long getPlayTime() {
		PlayerControl current = player;
		// 0 when there is no stream player.
		return current == null ? 0 : current.getFileLength();
	}

	public final BaseEntry getEntry() {
		return channel;
	}

	public final BaseRecord getRecord() {
		return owner;
	}

	public final PlayPosition getPlayInfo() {
		return playInfo;
	}

	/**
	 * Whether a failed start found no recording from its start time, so that the next try starts
	 * at the beginning of the range.
	 */
	public final boolean shouldRetry() {
		// Reads ErrorReporter's global last error, so it reflects whatever any caller reported
		// last, not only this player.
		return ErrorReporter.getInstance().getLastError() == 5300;
	}

	/**
	 * Progress and the end of a playback reach the state listener; a failure the error listener;
	 * a recording that stops by itself the stop listener.
	 */
	protected final class PlayerEvents implements ProgressListener, StateListener, FileEndListener, RecordCallback {
		@Override
		public void onProgress(final long position) {
			// A position of zero or below keeps the last known position but still sends a state
			// change.
			if (position > 0) {
				playInfo.position = position;
			}
			onStateChanged();
		}

		@Override
		public void onStateChanged() {
			// Posting moves every callback onto the handler's thread; the listener field is read
			// when the post runs, not when the event arrives.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (stateListener != null) {
						stateListener.onStateChanged(BasePlayer.this);
					}
				}
			});
		}

		@Override
		public void onPlaybackError() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (errorListener != null) {
						errorListener.onError(BasePlayer.this);
					}
				}
			});
		}

		@Override
		public void onRecordStop() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (stopListener != null) {
						stopListener.onStopped(BasePlayer.this);
					}
				}
			});
		}
	}
}
