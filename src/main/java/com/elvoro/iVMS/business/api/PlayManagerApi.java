/*
 * Gives screens one interface over the player windows of a PlayManager. The four start methods
 * return nothing and report only through the listeners. Every control names the same SurfaceView
 * that was started and answers at once with a boolean. Cloud devices are addressed through Device
 * and ChannelInfo and local ones through Camera2 and ChannelStream, which is why each start is
 * overloaded. A screen that drives both live view and playback therefore keeps track of which
 * instance started each view, and sends that view's controls there.
 */
package com.elvoro.iVMS.business.api;

import android.graphics.RectF;
import android.view.SurfaceView;

import com.elvoro.iVMS.b.player.core.PlayController;
import com.elvoro.iVMS.business.player.playback.PlayerStopListener;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.playback2.PlayerStateListener;

import java.util.Calendar;

/**
 * What the screens ask of a PlayManager, per window (SurfaceView). getInstance() serves live view,
 * getSecondaryInstance() remote playback; each window is asked of the instance that started it. A
 * control returns false when it fails or the window plays nothing; the reason is then
 * ErrorReporter's last error.
 */
public interface PlayManagerApi {
	/**
	 * Stops the window's player; returns it, or null when the window plays nothing.
	 */
	PlayController getPlayer(SurfaceView view);

	/**
	 * Live view of a cloud device's channel; the result comes to the event listener.
	 */
	void startPreview(SurfaceView view, Device device, ChannelInfo channel);

	/**
	 * Live view of a local device's channel; the result comes to the event listener.
	 */
	void startPreview(SurfaceView view, Camera2 device, ChannelStream channel);

	/**
	 * Playback of a cloud device's recording from start to end; search: search the recordings
	 * first.
	 */
	void startPlayback(SurfaceView view, Device device, ChannelInfo channel, Calendar start, Calendar end,
			boolean search);

	/**
	 * Playback of a local device's recording from start to end; search: search the recordings
	 * first.
	 */
	void startPlayback(SurfaceView view, Camera2 device, ChannelStream channel, Calendar start, Calendar end,
			boolean search);

	/**
	 * Set this before starting a window. A start method returns nothing, so its success or
	 * failure, with the error, reaches the caller only through onStartFinished here. Later events
	 * for the same window, such as a stop, a switch or an error after the start, arrive the same
	 * way. This makes the listener the only place where a screen learns that a view is actually
	 * playing and can enable its controls.
	 */
	void setEventListener(PlayerEventListener listener);

	/**
	 * Told on each progress tick of a playback.
	 */
	void setFinishListener(PlayerStateListener listener);

	/**
	 * Told when a recording stops by itself.
	 */
	void setStopListener(PlayerStopListener listener);

	/**
	 * PTZ preset command (set, clear, go to preset number value).
	 */
	boolean controlPtz(SurfaceView view, int command, int value);

	/**
	 * PTZ movement: starts (stop false) or stops the command at the speed.
	 */
	boolean controlPtzWithStop(SurfaceView view, boolean stop, int command, int speed);

	/**
	 * Digital zoom: shows the part of the picture that the zoomed rectangle of the view covers;
	 * zoom false shows the whole picture again.
	 */
	boolean setDisplayRegion(SurfaceView view, boolean zoom, RectF original, RectF zoomed);

	/**
	 * Snapshot: a JPEG (and its thumbnail) under the capture folder of today's date.
	 */
	boolean capture(SurfaceView view);

	/**
	 * Sound on.
	 */
	boolean openSound(SurfaceView view);

	/**
	 * Sound off.
	 */
	boolean closeSound(SurfaceView view);

	/**
	 * Starts a local recording under the record folder of today's date.
	 */
	boolean startRecord(SurfaceView view);

	/**
	 * Stops the local recording.
	 */
	boolean stopRecord(SurfaceView view);

	/**
	 * Pauses a playback.
	 */
	boolean pause(SurfaceView view);

	/**
	 * Resumes a playback.
	 */
	boolean resume(SurfaceView view);

	/**
	 * Plays faster (one step, up to 16 times).
	 */
	boolean playFaster(SurfaceView view);

	/**
	 * Plays slower (one step, down to 1/16).
	 */
	boolean playSlower(SurfaceView view);

	/**
	 * The channel the window plays, or null.
	 */
	BaseEntry getPlayerEntity(SurfaceView view);
}
