/*
 * Plays a live channel from a device already logged in to HCNetSDK, identified by the playback
 * device's userId. start2 opens either a normal channel or the zero channel, receives packets
 * through RealPlayCallback into onStreamData, and succeeds only once a first frame arrives. The
 * PTZ calls map the app's command index to an SDK code and send it on the real-play handle. handle
 * and state are shared by start2 and stop2, which both run under startLock.
 */
package com.elvoro.iVMS.playback;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.RealPlayCallBack;
import com.elvoro.iVMS.core.video.player.param.PlayWindow;
import com.elvoro.iVMS.core.video.player.param.PlaybackContext;
import com.elvoro.iVMS.core.video.player.param.info.PlayInfo;
import com.elvoro.iVMS.core.video.player.param.info.PlaybackDevice;

public final class RealPlayer extends LivePlayer {
	private RealPlayCallBack realPlayCallback = null;

	public RealPlayer(PlayWindow playWnd) {
		super(playWnd);
		this.realPlayCallback = new RealPlayCallback(this);
	}

	// Maps the app's PTZ command index to the HCNetSDK PTZ command code
	private static int toSdkCommand(int cmd) {
		// -1 marks an unmapped index, and both PTZ methods turn it into error 0x15e6. The mapping
		// does not follow index order: 6 maps to 27, and 7 maps to 26.
		int sdkCmd = -1;
		switch (cmd) {
		case 0:
			sdkCmd = 29;
			break;
		case 1:
			sdkCmd = 21;
			break;
		case 2:
			sdkCmd = 22;
			break;
		case 3:
			sdkCmd = 23;
			break;
		case 4:
			sdkCmd = 24;
			break;
		case 5:
			sdkCmd = 25;
			break;
		case 6:
			sdkCmd = 27;
			break;
		case 7:
			sdkCmd = 26;
			break;
		case 8:
			sdkCmd = 28;
			break;
		case 9:
			sdkCmd = 11;
			break;
		case 10:
			sdkCmd = 12;
			break;
		case 11:
			sdkCmd = 13;
			break;
		case 12:
			sdkCmd = 14;
			break;
		case 13:
			sdkCmd = 15;
			break;
		case 14:
			sdkCmd = 16;
			break;
		case 15:
			sdkCmd = 2;
			break;
		case 16:
			sdkCmd = 3;
			break;
		case 17:
			sdkCmd = 4;
			break;
		case 18:
			sdkCmd = 5;
			break;
		case 19:
			sdkCmd = 8;
			break;
		case 20:
			sdkCmd = 9;
			break;
		case 21:
			sdkCmd = 39;
			break;
		}
		return sdkCmd;
	}

	@Override
	public boolean controlPtz(int cmd, int speed) {
		boolean ret = false;
		while (true) {
			// cmd is overwritten with the SDK code before it is checked and sent.
			cmd = toSdkCommand(cmd);
			if (-1 == cmd) {
				super.errorCode = 0x15e6;
				break;
			}

			if (-1 == playPort || PlayState.STOP == state || PlayState.START == state) {
				super.errorCode = 0x15e7;
				break;
			}
			
			// Sent on the real-play handle, not on playPort.
			if (!ptzCommands.sendPtz(handle, cmd, speed)) {
				super.errorCode = ptzCommands.lastError();
				break;
			}

			ret = true;
			break;
		}
		return ret;
	}

	@Override
	public boolean controlPtzWithStop(boolean stop, int cmd, int speed) {
		boolean ret = false;
		while (true) {
			cmd = toSdkCommand(cmd);
			if (-1 == cmd) {
				super.errorCode = 0x15e6;
				break;
			}
			
			if (-1 == playPort || PlayState.STOP == state || PlayState.START == state) {
				super.errorCode = 0x15e7;
				break;
			}

			// With stop false, the command is first sent with stop true and then with stop false.
			// With stop true, only the single stop call is made.
			if (!stop) {
				if (!ptzCommands.sendPtzWithStop(handle, true, cmd, speed)) {
					super.errorCode = ptzCommands.lastError();
					break;
				}
			}
			
			if (!ptzCommands.sendPtzWithStop(handle, stop, cmd, speed)) {
				super.errorCode = ptzCommands.lastError();
				break;
			}
			
			ret = true;
			break;
		}
		return ret;
	}

	@Override
	public boolean start2() {
		boolean ret = false;
		
		synchronized (startLock) {
			while (true) {
				if (!super.start2()) {
					break;
				}
				
				PlaybackContext playContext = (PlaybackContext) super.getPlayWindow();
				PlaybackDevice playbackDevice = playContext.getPlaybackDevice();
				PlayInfo streamInfo = playContext.getPlayInfo();
				
				// type 3 plays the zero channel
				if (3 != streamInfo.type) {
					NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
					clientInfo.lChannel = streamInfo.channel;
					// A linkMode of 0 is passed as 0; any other value becomes Integer.MIN_VALUE.
					clientInfo.lLinkMode = (0 == streamInfo.linkMode ? 0 : Integer.MIN_VALUE);
					clientInfo.sMultiCastIP = null;
					handle = HCNetSDK.getInstance().NET_DVR_RealPlay_V30(playbackDevice.userId, clientInfo, realPlayCallback, true);
				} else {
					NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
					// The zero channel always uses channel 1 and link mode 0, whatever streamInfo
					// holds.
					clientInfo.lChannel = 1;
					clientInfo.lLinkMode = 0;
					clientInfo.sMultiCastIP = null;
					handle = HCNetSDK.getInstance().NET_DVR_ZeroStartPlay(playbackDevice.userId, clientInfo, realPlayCallback, true);
				}
				
				// A failure here leaves nothing to stop, so only state and the SDK error are set.
				if (-1 == handle) {
					state = PlayState.STOP;
					super.errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
					break;
				}

				// If no first frame arrives, the real play is stopped and the player released.
				// errorCode is overwritten only if NET_DVR_StopRealPlay itself fails.
				if (!waitForFirstFrame()) {
					state = PlayState.STOP;
					if (!HCNetSDK.getInstance().NET_DVR_StopRealPlay(handle)) {
						super.errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
					}
					handle = -1;
					releasePlayer();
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
	 * Recording stops before the real play closes. handle is reset, so a second stop2 skips
	 * NET_DVR_StopRealPlay.
	 */
	@Override
	public void stop2() {
		synchronized (startLock) {
			state = PlayState.STOP;
			if (streamSaver.recording) {
				streamSaver.stop();
			}
			if (-1 != handle) {
				HCNetSDK.getInstance().NET_DVR_StopRealPlay(handle);
				handle = -1;
			}
			releasePlayer();
			super.stop2();
		}
	}
}
