/*
 * Base for live-view players. Stream data from the library callback goes first to the superclass;
 * then the first header packet opens the decoder port, and later packets are pushed into it,
 * retried while inputData refuses them. Playback-only controls are fixed: pause and resume set
 * errorCode 5607 and fail, seek fails, and total and played time read as zero.
 */
package com.elvoro.iVMS.playback;

import org.MediaPlayer.PlayM4.Player;

import com.elvoro.iVMS.core.video.player.param.PlayWindow;

/**
 * A player of a live stream: it feeds the pushed data into the library like ClockedPlayer, and
 * sends PTZ commands; pause, seeking and progress do not apply to live view.
 */
public abstract class LivePlayer extends BasePlayer {

	protected final PtzControl ptzCommands = new PtzControl();

	public LivePlayer(PlayWindow window) {
		super(window);
	}

	@Override
	protected void onStreamData(int type, byte[] data, int len) {
		if (PlayState.STOP == state) {
			return;
		}
		super.onStreamData(type, data, len);
		// The first header packet opens the player; the rest is fed to it and, while recording,
		// saved.
		if (1 == type && -1 == playPort) {
			openStream2(data, len);
			return;
		}
		// Retries every 10 ms up to 2000 times, about 20 s at most, and stops early once the state
		// becomes STOP. A packet still refused after that is dropped and not saved, since saving
		// happens only after inputData accepts it.
		for (int count = 0; count < 2000 && PlayState.STOP != state; ++count) {
			if (Player.getInstance().inputData(playPort, data, len)) {
				if (streamSaver.recording) {
					streamSaver.write(data, len);
				}
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public final void setProgressListener(ProgressListener listener) {
	}

	@Override
	public final boolean pause2() {
		errorCode = 5607;
		return false;
	}

	@Override
	public final boolean resume2() {
		errorCode = 5607;
		return false;
	}

	@Override
	public final boolean seekTo(long millis) {
		return false;
	}

	@Override
	public final long getTotalTime() {
		return 0;
	}

	@Override
	public final int getPlayedTime2() {
		return 0;
	}
}
