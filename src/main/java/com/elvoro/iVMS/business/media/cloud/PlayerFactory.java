/*
 * Picks the player by the window's runtime type, testing RtspPlayWindow, CasPlayWindow,
 * PlayerContext and PlaybackContext in that order. The first match wins, so a window that has two
 * of these types gets the earlier player. Any window that matches none of them is handed to
 * FilePlayer, so this method never rejects a window.
 */
package com.elvoro.iVMS.business.media.cloud;

import com.elvoro.iVMS.business.media.play.window.CasPlayWindow;
import com.elvoro.iVMS.business.media.play.window.RtspPlayWindow;
import com.elvoro.iVMS.core.video.player.param.PlayWindow;
import com.elvoro.iVMS.core.video.player.param.PlaybackContext;
import com.elvoro.iVMS.core.video.player.param.PlayerContext;
import com.elvoro.iVMS.playback.CasRtspPlayback;
import com.elvoro.iVMS.playback.EzvizStreamPlayer;
import com.elvoro.iVMS.playback.FilePlayer;
import com.elvoro.iVMS.playback.HikPlayback;
import com.elvoro.iVMS.playback.PlayerControl;
import com.elvoro.iVMS.playback.RealPlayer;

/**
 * Makes the stream player for a window: local or cloud, live or recorded, or a local file.
 */
public final class PlayerFactory {
	private PlayerFactory() {
	}

	public static PlayerControl create(PlayWindow window) {
		if (window instanceof RtspPlayWindow) {
			return new CasRtspPlayback(window);
		} else if (window instanceof CasPlayWindow) {
			return new HikPlayback(window);
		} else if (window instanceof PlayerContext) {
			return new EzvizStreamPlayer(window);
		} else if (window instanceof PlaybackContext) {
			return new RealPlayer(window);
		}
		return new FilePlayer(window);
	}
}
