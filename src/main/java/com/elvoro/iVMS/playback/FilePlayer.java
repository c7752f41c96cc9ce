/*
 * Plays a recorded file through the PlayM4 Player on one play port, with pause, resume, seek and
 * time queries. start2 takes a port, sets the file-reference callback, opens the file, starts
 * rendering to the surface holder and sets the end callback. When any step fails, it undoes the
 * completed steps in reverse order. playPort and state are shared by every method, and the queries
 * return -1 or false unless a port is held and the state is neither STOP nor START. The listener
 * setters ignore their argument, and the PTZ and stream key calls return false.
 */
package com.elvoro.iVMS.playback;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

import com.elvoro.iVMS.core.video.player.data.RecordCallback;
import com.elvoro.iVMS.core.video.player.param.FileContext;
import com.elvoro.iVMS.core.video.player.param.PlayWindow;

public final class FilePlayer extends BasePlayer {
	/**
	 * Created once in the constructor and passed to setFileRefCB on every start2.
	 */
	private PlayerCallBack.PlayerFileRefCB fileRefCallback = null;
	
	public FilePlayer(PlayWindow playWnd) {
		super(playWnd);
		fileRefCallback = new FileRefCallback(this);
	}

	@Override
	public void setProgressListener(ProgressListener listener) {

	}

	@Override
	public void setFileEndListener(FileEndListener listener) {

	}

	@Override
	public void setDataListener(RecordCallback listener) {

	}

	/**
	 * Only PLAY can move to PAUSE. The second pause argument is 1 here and 0 in resume2.
	 */
	@Override
	public boolean pause2() {
		boolean ret = false;
		while (true) {
			if (-1 == playPort || PlayState.PLAY != state) {
				super.errorCode = 0x15e7;
				break;
			}
			if (!Player.getInstance().pause(playPort, 1)) {
				setSdkErrorCode(Player.getInstance().getLastError(playPort));
				break;
			}
			state = PlayState.PAUSE;
			ret = true;
			break;
		}
		return ret;
	}

	@Override
	public boolean controlPtz(int cmd, int speed) {
		return false;
	}

	/**
	 * Turns a position into a frame number: the ratio of millisecond to getTotalTime, times the
	 * file's frame count. For example, millisecond 30000 with a total time of 60000 and 1500
	 * frames gives (30000/60000)*1500 = 750. A total time of 0 or less returns false.
	 */
	@Override
	public boolean seekTo(long millisecond) {
		boolean ret = false;
		while (true) {
			if (-1 == playPort || PlayState.STOP == state || PlayState.START == state) {
				super.errorCode = 0x15e7;
				break;
			}
			long totalTime = getTotalTime();
			if (totalTime <= 0) {
				break;
			}
			int n = -1;
			if (-1 == playPort || PlayState.STOP == state || PlayState.START == state) {
				super.errorCode = 0x15e7;
			} else {
				n = Player.getInstance().getFileTotalFrames(playPort);
				if (-1 == n) {
					setSdkErrorCode(Player.getInstance().getLastError(playPort));
				}
			}
			int frameNum = (int) ((millisecond / (double) totalTime) * n);
			if (!Player.getInstance().setCurrentFrameNum(playPort, frameNum)) {
				setSdkErrorCode(Player.getInstance().getLastError(playPort));
				break;
			}
			ret = true;
			break;
		}
		return ret;
	}

	@Override
	public boolean setStreamKeys(String key, String value) {
		return false;
	}

	@Override
	public boolean controlPtzWithStop(boolean stop, int cmd, int speed) {
		return false;
	}

	/**
	 * Only PAUSE can move back to PLAY, by calling pause with 0.
	 */
	@Override
	public boolean resume2() {
		boolean ret = false;
		while (true) {
			if (-1 == playPort || PlayState.PAUSE != state) {
				super.errorCode = 0x15e7;
				break;
			}
			if (!Player.getInstance().pause(playPort, 0)) {
				setSdkErrorCode(Player.getInstance().getLastError(playPort));
				break;
			}
			state = PlayState.PLAY;
			ret = true;
			break;
		}
		return ret;
	}

	/**
	 * Returns -1 when no port is held, when the state is STOP or START, or when getFileTime fails.
	 */
	@Override
	public long getTotalTime() {
		long totalTime = -1;
		while (true) {
			if (-1 == playPort || PlayState.STOP == state || PlayState.START == state) {
				super.errorCode = 0x15e7;
				break;
			}
			totalTime = Player.getInstance().getFileTime(playPort);
			if (-1 == totalTime) {
				setSdkErrorCode(Player.getInstance().getLastError(playPort));
				break;
			}
			break;
		}
		return totalTime;
	}

	/**
	 * Returns -1 under the same conditions, using getPlayedTime.
	 */
	@Override
	public int getPlayedTime2() {
		int playedTime = -1;
		while (true) {
			if (-1 == playPort || PlayState.STOP == state || PlayState.START == state) {
				super.errorCode = 0x15e7;
				break;
			}
			playedTime = Player.getInstance().getPlayedTime(playPort);
			if (-1 == playedTime) {
				setSdkErrorCode(Player.getInstance().getLastError(playPort));
				break;
			}
			break;
		}
		return playedTime;
	}

	@Override
	public boolean start2() {
		boolean ret = false;
		synchronized (startLock) {
			while (true) {
				FileContext context = (FileContext) super.getPlayWindow();
				// Fails before touching the player if waitForSurface returns false.
				if (!waitForSurface()) {
					super.errorCode = 0x15e6;
					break;
				}
				
				// A held port means the player has already started, so the call fails without
				// changing state.
				if (-1 != playPort) {
					super.errorCode = 0x15e7;
					break;
				}
				// START is set before the port is taken, so the query, seek and pause methods
				// reject calls until PLAY is reached.
				state = PlayState.START;
				
				context.surfaceHolder.addCallback(this);
				playPort = Player.getInstance().getPort();
				if (-1 == playPort) {
					state = PlayState.STOP;
					setSdkErrorCode(Player.getInstance().getLastError(playPort));
					break;
				}

				// Each failure below sets STOP, records the SDK error and undoes only the steps
				// already done. It ends with freePort and playPort -1, so start2 can run again.
				if (!Player.getInstance().setFileRefCB(playPort, fileRefCallback)) {
					state = PlayState.STOP;
					setSdkErrorCode(Player.getInstance().getLastError(playPort));
					Player.getInstance().freePort(playPort);
					playPort = -1;
					break;
				}
				
				if (!Player.getInstance().openFile(playPort, context.filePath)) {
					state = PlayState.STOP;
					setSdkErrorCode(Player.getInstance().getLastError(playPort));
					Player.getInstance().freePort(playPort);
					playPort = -1;
					break;
				}
				
				if (!Player.getInstance().play(playPort, context.surfaceHolder)) {
					state = PlayState.STOP;
					setSdkErrorCode(Player.getInstance().getLastError(playPort));
					Player.getInstance().closeFile(playPort);
					Player.getInstance().freePort(playPort);
					playPort = -1;
					break;
				}
				
				// playEndCallback is set only after play succeeds. A failure here also stops
				// playback before the file is closed.
				if (!Player.getInstance().setFileEndCB(playPort, playEndCallback)) {
					state = PlayState.STOP;
					setSdkErrorCode(Player.getInstance().getLastError(playPort));
					Player.getInstance().stop(playPort);
					Player.getInstance().closeFile(playPort);
					Player.getInstance().freePort(playPort);
					playPort = -1;
					break;
				}
				
				state = PlayState.PLAY;
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * releasePlayer runs only when a port is held, so stop2 after a failed start2 only updates
	 * state and the base class.
	 */
	@Override
	public void stop2() {
		synchronized (startLock) {
			state = PlayState.STOP;
			if (playPort >= 0) {
				releasePlayer();
			}
			super.stop2();
		}
	}

	@Override
	public boolean isLiveStream() {
		return false;
	}
	
}
