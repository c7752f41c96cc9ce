/*
 * Forwards each HCNetSDK real-play data packet to the owning RealPlayer's onStreamData, passing
 * its type, buffer and size but not the play handle.
 */
package com.elvoro.iVMS.playback;

import com.hikvision.netsdk.RealPlayCallBack;

final class RealPlayCallback implements RealPlayCallBack {
	final RealPlayer owner;

	RealPlayCallback(RealPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize) {
		owner.onStreamData(iDataType, pDataBuffer, iDataSize);
	}
}
