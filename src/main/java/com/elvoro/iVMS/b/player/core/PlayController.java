/*
 * Wraps one BasePlayer, runs its start and its stop on separate worker threads and tracks a
 * PlayState, while PTZ, display, speed, capture, record and sound calls go straight to the player.
 * start4 sets STARTING and launches a StartThread. stop sets stopRequested, asks the player to
 * stop, sets STOPING and launches a StopThread. The StartThread sets startFinished when its start
 * attempt ends, and the StopThread waits for that flag before calling stopPlayback. Both the stop
 * request and the StartThread's final update take stateLock, so once stop has run, the start
 * result is neither stored nor reported.
 */
package com.elvoro.iVMS.b.player.core;

import android.graphics.RectF;
import com.elvoro.iVMS.playback2.BasePlayer;

public final class PlayController {
	
	
	private PlayState state = PlayState.IDLE;
	/**
	 * 等待超时控制
	 */
	public static int maxWaitCount = 600;
	/**
	 * 单次等待毫秒数
	 */
	public static int waitIntervalMs = 50;
	/**
	 * 是否已调用开始播放
	 */
	protected boolean started = false;
	/**
	 * 是否已调用停止播放
	 */
	protected boolean stopRequested = false;
	/**
	 * 开始播放线程是否已结束，停止线程等到它为真才释放底层播放
	 */
	protected volatile boolean startFinished = false;
	/**
	 * Called on the worker threads, not the caller's: StartThread reports onStartFinished and
	 * StopThread reports onStopped.
	 */
	protected PlayListener listener = null;
	/**
	 * Pairs stop's flag and state update with the StartThread's final check, so a start result is
	 * published either before the stop request or not at all.
	 */
	private Object stateLock;
	BasePlayer player = null;
	TimeSource timeSource = null;

	public PlayController(BasePlayer player) {
		stateLock = new Object();
		this.player = player;
		this.timeSource = new PlayerClock(this);
	}

	/**
	 * 设置播放状态
	 * 
	 * @param state
	 */
	public final void setState(PlayState state) {
		this.state = state;
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	public final void setListener(PlayListener listener) {
		this.listener = listener;
	}

	public final boolean controlPtz(int param1, int param2) {
		return player.controlPtz(param1, param2);
	}

	public final boolean controlPtzWithStop(boolean filterBSP, int param2, int param3) {
		return player.controlPtzWithStop(filterBSP, param2, param3);
	}

	public final boolean setDisplayRegion(boolean filterBSP, RectF rectOfSurface,
			RectF imageSize) {
		return player.setDisplayRegion(filterBSP, rectOfSurface, imageSize);
	}

	/**
	 * 停止播放，仅在已开始且尚未请求停止时生效，释放在独立线程中进行
	 */
	public final void stop() {
		synchronized (this) {
			// A controller that was never started, or was already asked to stop, ignores the call,
			// so repeated calls launch no further StopThread.
			if (started && !stopRequested) {
				synchronized (stateLock) {
					stopRequested = true;
					player.requestStop();
					setState(PlayState.STOPING);
				}
				new StopThread(this).start();
			}
		}

	}

	/**
	 * 暂停播放
	 * 
	 * @return
	 */
	public final boolean pause() {
		return player.pause();
	}

	/**
	 * 恢复播放
	 * 
	 * @return
	 */
	public final boolean resume() {
		return player.resume();
	}

	public final boolean playFaster() {
		return player.playFaster();
	}

	/**
	 * 减慢播放
	 * 
	 * @return
	 */
	public final boolean playSlower() {
		return player.playSlower();
	}

	/**
	 * 抓图
	 * 
	 * @return
	 */
	public final boolean capture() {
		return player.capture();
	}

	/**
	 * 开始录像
	 * 
	 * @return
	 */
	public final boolean startRecord() {
		return player.startRecord();
	}

	/**
	 * 停止录像
	 * 
	 * @return
	 */
	public final boolean stopRecord() {
		return player.stopRecord();
	}

	/**
	 * 打开声音
	 * 
	 * @return
	 */
	public final boolean openSound() {
		return player.openSound();
	}

	/**
	 * 关闭声音
	 * 
	 * @return
	 */
	public final boolean closeSound() {
		return player.closeSound();
	}

	public final BasePlayer getPlayer() {
		return player;
	}

	/**
	 * 返回当前播放状态
	 * 
	 * @return
	 */
	public final PlayState getState() {
		return state;
	}


	public final void start4() {
		synchronized (this) {
			// Later calls do nothing while started is true, so a second start4 never launches a
			// second StartThread.
			if (!started) {
				started = true;
				/**
				 * 准备启动播放
				 */
				setState(PlayState.STARTING);
				new StartThread(this).start();
			}
		}
	}

	public final Object getStateLock() {
		return stateLock;
	}
}
