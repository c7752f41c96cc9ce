/*
 * Receives CASClient session callbacks for an EzvizStreamPlayer: each data packet is logged with
 * its type and handed to the player's onStreamData, which also clears its retry count. Message
 * callbacks are ignored.
 */
package com.elvoro.iVMS.playback;

import android.util.Log;

import com.hik.CASClient.CASClientCallback;

final class CasCallback implements CASClientCallback {
	final EzvizStreamPlayer owner;
	
	CasCallback(EzvizStreamPlayer player) {
		this.owner = player;
	}
	
	@Override
	public void onMessageCallBack(int sessionHandle, int sessionIndex, int errorCode, int type, int dataType, int option) {
		
	}

	@Override
	public void onDataCallBack(int sessionHandle, int sessionIndex, int dataType, byte[] data, int size) {
		Log.i("LiveViewPCEZVIZ", "LiveViewPCEZVIZ cas datatype: " + dataType);
		owner.onStreamData(dataType, data, size);
	}

}
