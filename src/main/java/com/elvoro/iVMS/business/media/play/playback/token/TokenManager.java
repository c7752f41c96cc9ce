/*
 * A lazily created, synchronized singleton with no state of its own; getToken asks the SDK on
 * every call, so the token follows logins and logouts without any caching.
 */
package com.elvoro.iVMS.business.media.play.playback.token;

import com.hikvision.shipin7sdk.Shipin7NetSDK;

/**
 * The token that opens the cloud's RTSP streams: the signed-in account's session.
 */
public final class TokenManager {
	private static TokenManager instance;

	public static synchronized TokenManager getInstance() {
		if (instance == null) {
			instance = new TokenManager();
		}
		return instance;
	}

	/**
	 * @return the token, empty while no account is signed in
	 */
	public String getToken() {
		return Shipin7NetSDK.getSessionId();
	}
}
