/*
 * Time-bounded playback of a local device channel built on BasePlayer. The constructor copies the
 * requested range into the player's own start and end times. startPlayback then passes
 * BasePlayer's start check, logs in, and searches recordings if asked to. It hands a CasPlayWindow
 * to play. Every step runs while holding the player's monitor, so two start calls on one player
 * run one after the other.
 */
package com.elvoro.iVMS.business.player.playback;

import android.os.Handler;
import android.view.SurfaceView;

import com.elvoro.iVMS.business.media.play.window.CasPlayWindow;
import com.elvoro.iVMS.core.video.player.param.info.CameraChannel;
import com.elvoro.iVMS.core.video.player.param.info.PlaybackDevice;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.playback.search.HikRecordSearch;
import com.elvoro.iVMS.playback2.BasePlayer;

import java.util.Calendar;

/**
 * Playback of a local device's recording by time: logs in, searches the channel's recordings
 * when asked to, and plays from the start time to the end time or the end of the recordings.
 */
public final class CameraPlaybackPlayer extends BasePlayer {
	public CameraPlaybackPlayer(SurfaceView surfaceView, Camera2 device, ChannelStream channel, Calendar start,
			Calendar end, boolean search, Handler handler) {
		super(surfaceView, device, channel, handler);
		// Only the millis are copied, so later changes to the caller's Calendars do not move the
		// range.
		startTime.setTimeInMillis(start.getTimeInMillis());
		endTime.setTimeInMillis(end.getTimeInMillis());
		shouldSearch = search;
	}

	@Override
	public boolean startPlayback() {
		synchronized (this) {
			if (!super.startPlayback() || !login()) {
				return false;
			}
			int userId = ((Camera2) owner).sdkPort;
			ChannelStream stream = (ChannelStream) channel;
			// A failed search abandons the start. With search off, stream.endTime is used as an
			// earlier search left it.
			if (shouldSearch && !HikRecordSearch.getInstance().searchRecords(userId, stream, startTime, endTime)) {
				return false;
			}
			Calendar end = Calendar.getInstance();
			// Playback stops at the earlier of the last found recording's end and the requested
			// end. For example, recordings ending at 10:00 with a requested end of 12:00 stop at
			// 10:00.
			end.setTimeInMillis(Math.min(stream.endTime.getTimeInMillis(), endTime.getTimeInMillis()));
			return play(new CasPlayWindow(surfaceView.getHolder(), new PlaybackDevice(userId),
					new CameraChannel(stream.index, stream.getLevel()), startTime, end));
		}
	}
}
