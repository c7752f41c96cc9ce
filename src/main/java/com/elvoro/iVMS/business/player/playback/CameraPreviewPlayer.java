/*
 * Live view of a local device channel. Under the player's monitor it runs BasePlayer's start check
 * and then the device login. It then passes the SDK user id and the channel's type, index and
 * level to play as a PlaybackContext.
 */
package com.elvoro.iVMS.business.player.playback;

import android.os.Handler;
import android.view.SurfaceView;

import com.elvoro.iVMS.core.video.player.param.PlaybackContext;
import com.elvoro.iVMS.core.video.player.param.info.PlayInfo;
import com.elvoro.iVMS.core.video.player.param.info.PlaybackDevice;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.playback2.BasePlayer;

/**
 * Live view of a local device's channel: logs in to the device and plays the channel's stream of
 * the channel's level (0 main, 1 sub).
 */
public final class CameraPreviewPlayer extends BasePlayer {
	public CameraPreviewPlayer(SurfaceView surfaceView, Camera2 device, ChannelStream channel, Handler handler) {
		super(surfaceView, device, channel, handler);
	}

	@Override
	public boolean startPlayback() {
		synchronized (this) {
			if (!super.startPlayback() || !login()) {
				return false;
			}
			ChannelStream stream = (ChannelStream) channel;
			// sdkPort is read as the SDK user id of the login just made, so login must succeed
			// before this line runs.
			return play(new PlaybackContext(surfaceView.getHolder(), new PlaybackDevice(((Camera2) owner).sdkPort),
					new PlayInfo(stream.type, stream.index, stream.getLevel())));
		}
	}
}
