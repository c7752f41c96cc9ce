/*
 * Keeps one PlayerGroup per SurfaceView and routes every preview or playback request through it,
 * so each surface is driven by one player at a time. Each start builds a player for its source,
 * wires the manager's callback adapters into it, wraps it in a PlayController and hands it to
 * attachToGroup, which decides whether it starts now or waits for the previous player to stop.
 * PTZ, display, sound, record, speed and capture calls act on the first controller in the
 * surface's group. getInstance and getSecondaryInstance each give a separate manager with its own
 * groups and listeners.
 */
package com.elvoro.iVMS.b.player.manager;

import android.os.Handler;
import android.view.SurfaceView;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.business.api.PlayManagerApi;
import com.elvoro.iVMS.business.api.PlayerEventListener;
import android.graphics.RectF;
import com.elvoro.iVMS.b.player.core.PlayController;
import com.elvoro.iVMS.playback2.BasePlayer;
import com.elvoro.iVMS.business.player.playback.CameraPlaybackPlayer;
import com.elvoro.iVMS.business.player.playback.CameraPreviewPlayer;
import com.elvoro.iVMS.business.player.playback.DevicePreviewPlayer;
import com.elvoro.iVMS.business.player.playback.PlayerErrorListener;
import com.elvoro.iVMS.playback2.PlayerStateListener;
import com.elvoro.iVMS.business.player.playback.PlayerStopListener;
import com.elvoro.iVMS.business.player.playback.PlayerSwitchListener;
import com.elvoro.iVMS.playback2.RemotePlayback;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.stream.BaseEntry;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.elvoro.iVMS.entity.stream.ChannelStream;

import java.util.ArrayList;
import java.util.Calendar;

public final class PlayManager implements PlayManagerApi {

	/**
	 * Raw list of PlayerGroup, one per surface. Code here holds this list's monitor whenever it
	 * adds, removes or scans groups, and ManagerCallback does the same when it drops an empty
	 * group.
	 */
	final ArrayList groups;
	/**
	 * The callback adapters read this field at event time, so a listener set later still gets
	 * events from players that are already running.
	 */
	PlayerEventListener eventListener;
	PlayerStateListener finishListener;
	/**
	 * Receives players' stop notices through the StopCallback adapter; set by setStopListener.
	 */
	PlayerStopListener eventCallback;
	private static PlayManager secondaryInstance = null;
	private static PlayManager instance = null;
	/**
	 * Adapters created once per manager and shared by every player it builds; each forwards to the
	 * matching listener field of this manager.
	 */
	private GroupCallback groupCallback = null;
	private PlayerErrorListener errorCallback = null;
	private PlayerStateListener stopCallback = null;
	private PlayerSwitchListener switchCallback = null;
	private PlayerStopListener finishCallback = null;
	/**
	 * The application's handler, given to every player and group; GroupEvents posts start and stop
	 * results to it.
	 */
	private Handler handler = null;

	private PlayManager() {
		this.groups = new ArrayList<>();
		this.eventCallback = null;
		this.eventListener = null;
		this.finishListener = null;
		this.handler = CustomApplication.getInstance().getHandler();
		groupCallback = new ManagerCallback(this);
		errorCallback = new SwitchCallback(this);
		stopCallback = new FinishCallback(this);
		switchCallback = new ErrorCallback(this);
		finishCallback = new StopCallback(this);
	}

	/**
	 * Lazily created under the class lock; this manager shares no groups or listeners with the
	 * secondary one.
	 */
	public static PlayManagerApi getInstance() {
		synchronized (PlayManager.class) {
			if (instance == null) {
				instance = new PlayManager();
			}
			return instance;
		}

	}

	/**
	 * 将控制器加入其画面对应的组，组不存在时创建。<br>
	 * 组中已有播放器时按其状态处理：空闲则直接启动新的播放器；启动中或播放中则保留并停止旧的播放器；
	 * 停止中则保留旧的播放器。<br>
	 */
	private PlayerGroup attachToGroup(PlayController control) {
		PlayerGroup matches = null;

		synchronized (groups) {
			// findGroup locks groups again, which is allowed because this thread already holds
			// that monitor.
			PlayerGroup group = findGroup(control.getPlayer().surfaceView);
			if (group == null) {
				// A new group gets the manager's callback, so its stop and start results reach
				// ManagerCallback.
				PlayerGroup createGroup = new PlayerGroup(control.getPlayer().surfaceView,
						handler);
				createGroup.callback = groupCallback;
				matches = createGroup;
				groups.add(matches);
			} else {
				matches = group;
			}
			/**
			 * 组中变更一个新的播放器，需要对播放器进行控制关系调整
			 */
			synchronized (matches.players) {
				// Every controller in a group reports to the group's one GroupEvents, which posts
				// results to the handler.
				control.setListener(matches.listener);
				if (matches.players.size() > 0) {
					// Only entry 0, the controller that is running or stopping, is checked; the
					// clear drops any controller still waiting behind it. Example: with [A
					// playing], attaching B stops A and leaves [A, B]; attaching C before A's stop
					// completes finds A STOPING, gives [A, C], and B is discarded without ever
					// starting.
					PlayController latest = (PlayController) matches.players.get(0);
					matches.players.clear();
					new StringBuilder("CustomLog startPlay1 A status: ")
							.append(latest.getState()).toString();
					switch (latest.getState()) {
					// An IDLE first controller, as a failed start leaves it, is dropped without
					// being stopped, and the new controller starts at once.
					case IDLE:

						control.start4();
						break;

					// A starting or playing first controller, here and under PLAYING, is kept and
					// stopped; the new controller waits behind it until StopResultRunnable starts
					// it after the stop result arrives.
					case STARTING: {
						matches.players.add(latest);
						latest.stop();
						break;
					}
					case PLAYING: {
						matches.players.add(latest);
						latest.stop();
						break;
					}
					case STOPING: {

						/**
						 * 旧的播放器正在停止，保留它，停止完成后由组启动最新加入的播放器
						 */
						matches.players.add(latest);

						break;

					}
					}
				} else {
					// An empty group, such as one just created, lets the new controller start at
					// once.
					control.start4();
				}

				new StringBuilder("CustomLog startPlay1 B size: ")
						.append(matches.players.size()).toString();

				// Appended in every branch, so the list ends as [new] after the IDLE or empty
				// cases and as [old, new] otherwise.
				matches.players.add(control);
			}
			return matches;

		}

	}

	/**
	 * Second manager, created lazily under the same class lock, with its own groups, listeners and
	 * adapters.
	 */
	public static PlayManagerApi getSecondaryInstance() {
		synchronized (PlayManager.class) {
			if (secondaryInstance == null) {
				secondaryInstance = new PlayManager();
			}
			return secondaryInstance;
		}

	}

	/**
	 * Unlike getCurrentPlayer, this goes through pollPlayer, which keeps only the group's first
	 * controller, dropping any waiting ones, and calls stop on it before returning it.
	 */
	private PlayController getPlayerOf(SurfaceView surface) {
		PlayController popOut = null;
		synchronized (groups) {
			PlayerGroup find = findGroup(surface);
			if (find != null) {
				popOut = find.pollPlayer();
			}
		}

		return popOut;

	}

	/**
	 * Lookup for the control methods. It returns the first controller without stopping it, or null
	 * when the surface has no group or the group is empty.
	 */
	private PlayController getCurrentPlayer(SurfaceView view) {
		PlayerGroup group = findGroup(view);
		PlayController control = null;
		if (group != null) {
			control = group.peekPlayer();
		}
		return control;
	}

	/**
	 * 查找该画面对应的组，不存在时返回null
	 * 
	 * @param stack
	 * @return
	 */
	final PlayerGroup findGroup(SurfaceView stack) {
		// Surfaces are compared by reference, so only the exact SurfaceView instance a group was
		// created with finds it.
		synchronized (groups) {
			for (Object object : groups) {
				PlayerGroup group = (PlayerGroup) object;
				if (group.surface == stack) {
					return group;
				}
			}
		}

		return null;
	}

	@Override
	public final PlayController getPlayer(SurfaceView view) {
		// Returning the controller also stops it and drops waiting controllers, by way of
		// pollPlayer; returns null when the surface has no group or an empty one.
		PlayController control = getPlayerOf(view);
		return control;
	}

	@Override
	public final void startPreview(SurfaceView surface, Device device,
			ChannelInfo channel) {
		// Preview players get only the stop adapter, so their error, state and switch events do
		// not reach this manager's listeners.
		BasePlayer serial = new DevicePreviewPlayer(surface, device, channel,
				handler);
		serial.stopListener = finishCallback;
		PlayController target = new PlayController(serial);
		/**
		 * 组控制策略
		 */
		attachToGroup(target);

	}

	@Override
	public final void startPreview(SurfaceView surface, Camera2 cloud,
			ChannelStream channel) {
		BasePlayer serial = new CameraPreviewPlayer(surface, cloud, channel,
				handler);
		serial.stopListener = finishCallback;
		PlayController target = new PlayController(serial);
		attachToGroup(target);
	}

	@Override
	public final void startPlayback(SurfaceView surface, Device device,
			ChannelInfo channel, Calendar timeFix, Calendar timeCurrent,
			boolean reback) {

		BasePlayer serial = new RemotePlayback(surface, device, channel,
				timeFix, timeCurrent, reback, handler);
		// Playback events are routed as follows: errors reach eventListener.onError, state changes
		// reach finishListener, switch events reach eventListener.onSwitch, and stops reach the
		// listener set by setStopListener.
		serial.errorListener = errorCallback;
		serial.stateListener = stopCallback;
		serial.switchListener = switchCallback;
		serial.stopListener = finishCallback;
		PlayController target = new PlayController(serial);
		attachToGroup(target);

	}

	@Override
	public final void startPlayback(SurfaceView surface, Camera2 cloud,
			ChannelStream channel, Calendar timeFix, Calendar timeCurrent,
			boolean reback) {
		BasePlayer serial = new CameraPlaybackPlayer(surface, cloud, channel,
				timeFix, timeCurrent, reback, handler);
		serial.errorListener = errorCallback;
		serial.stateListener = stopCallback;
		serial.switchListener = switchCallback;
		serial.stopListener = finishCallback;

		PlayController target = new PlayController(serial);
		attachToGroup(target);

	}

	@Override
	public final void setEventListener(PlayerEventListener listener) {
		this.eventListener = listener;

	}

	@Override
	public final void setFinishListener(PlayerStateListener listener) {
		// Also applies to players created earlier, because FinishCallback reads this field on each
		// event.
		this.finishListener = listener;

	}

	@Override
	public final void setStopListener(PlayerStopListener listener) {
		this.eventCallback = listener;

	}

	@Override
	public final boolean controlPtz(SurfaceView surface, int param1, int param2) {
		// Acts on the first controller even while it is stopping with a successor waiting. Returns
		// false when the surface has no group or an empty group, so false does not tell a missing
		// player from a refused command; the other control methods below behave the same.
		PlayController control = getCurrentPlayer(surface);
		boolean validate = false;
		if (control != null) {

			validate = control.controlPtz(param1, param2);
		}
		return validate;
	}

	@Override
	public final boolean controlPtzWithStop(SurfaceView surface, boolean filterBSP,
			int param1, int param2) {
		PlayController control = getCurrentPlayer(surface);
		boolean validate = false;
		if (control != null) {

			validate = control.controlPtzWithStop(filterBSP, param1, param2);
		}
		return validate;
	}

	@Override
	public final boolean setDisplayRegion(SurfaceView surface, boolean filterBSP,
			RectF rectOfSurface, RectF imageSize) {
		PlayController control = getCurrentPlayer(surface);
		boolean validate = false;
		if (control != null) {

			validate = control.setDisplayRegion(filterBSP, rectOfSurface, imageSize);
		}
		return validate;
	}

	@Override
	public final boolean capture(SurfaceView surface) {
		PlayController control = getCurrentPlayer(surface);
		boolean result = false;
		if (control != null) {
			result = control.capture();
		}
		return result;
	}

	@Override
	public final boolean openSound(SurfaceView surface) {
		PlayController control = getCurrentPlayer(surface);
		boolean result = false;
		if (control != null) {
			result = control.openSound();
		}
		return result;
	}

	@Override
	public final boolean closeSound(SurfaceView surface) {
		PlayController control = getCurrentPlayer(surface);
		boolean result = false;
		if (control != null) {
			result = control.closeSound();
		}
		return result;
	}

	@Override
	public final boolean startRecord(SurfaceView surface) {
		PlayController control = getCurrentPlayer(surface);
		boolean result = false;
		if (control != null) {
			result = control.startRecord();
		}
		return result;
	}

	@Override
	public final boolean stopRecord(SurfaceView surface) {
		PlayController control = getCurrentPlayer(surface);
		boolean result = false;
		if (control != null) {
			result = control.stopRecord();
		}
		return result;
	}

	@Override
	public final boolean pause(SurfaceView surface) {
		PlayController control = getCurrentPlayer(surface);
		boolean result = false;
		if (control != null) {
			result = control.pause();
		}
		return result;
	}

	@Override
	public final boolean resume(SurfaceView surface) {
		PlayController control = getCurrentPlayer(surface);
		boolean result = false;
		if (control != null) {
			result = control.resume();
		}
		return result;
	}

	@Override
	public final boolean playFaster(SurfaceView surface) {
		PlayController control = getCurrentPlayer(surface);
		boolean result = false;
		if (control != null) {
			result = control.playFaster();
		}
		return result;
	}

	@Override
	public final boolean playSlower(SurfaceView surface) {
		PlayController control = getCurrentPlayer(surface);
		boolean result = false;
		if (control != null) {
			result = control.playSlower();
		}
		return result;
	}

	@Override
	public final BaseEntry getPlayerEntity(SurfaceView surface) {
		PlayController control = getCurrentPlayer(surface);
		BaseEntry result = null;
		if (control != null) {
			// Null when the surface has no group or no controller; otherwise the entry of the
			// first controller's player.
			result = control.getPlayer().getEntry();
		}
		return result;
	}

}
