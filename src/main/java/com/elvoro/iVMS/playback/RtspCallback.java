/*
 * Receives RtspClient callbacks for an EzvizStreamPlayer: each data packet is logged with its type
 * and passed to the player's onStreamData, which also clears the retry count. Message callbacks,
 * including their error code, are ignored.
 */
package com.elvoro.iVMS.playback;

import android.util.Log;

import com.hik.RtspClient.RtspClientCallback;

final class RtspCallback implements RtspClientCallback {
	final EzvizStreamPlayer owner;
	
	RtspCallback(EzvizStreamPlayer player) {
		this.owner = player;
	}
	
	@Override
	public void onMessageCallBack(int sessionHandle, int errorCode, int videoType, int audioType, int hasLaw) {
		
	}

	@Override
	public void onDataCallBack(int sessionHandle, int dataType, byte[] data, int size, int flag, int recordStatus, int reserved) {
		Log.i("LiveViewPCEZVIZ", "LiveViewPCEZVIZ rtsp datatype: " + dataType);
		owner.onStreamData(dataType, data, size);
	}

}
