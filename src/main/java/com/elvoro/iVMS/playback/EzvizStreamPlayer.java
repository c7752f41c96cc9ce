/*
 * Streams live video from a device over either a CASClient session or an RtspClient engine, and
 * feeds each received packet to the base player through onStreamData. start2 picks the transport
 * from connectType, waits for the first frame and only then registers with RetryManager; stop2
 * undoes these steps. handle and streamType record the open transport and are shared by start2,
 * stop2 and reconnect, which all run under startLock. retryCount is guarded by lock, raised by
 * RetryCallback and cleared by incoming data, so reconnect runs only after maxRetries ticks pass
 * with no data.
 */
package com.elvoro.iVMS.playback;

import android.text.TextUtils;
import android.util.Log;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.RtspClient.RtspClient;
import com.hik.RtspClient.RtspClientCallback;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.elvoro.iVMS.core.video.player.param.PlayWindow;
import com.elvoro.iVMS.core.video.player.param.PlayerContext;
import com.elvoro.iVMS.core.video.player.param.info.CameraChannel;
import com.elvoro.iVMS.core.video.player.param.info.DeviceInfo;
import com.elvoro.iVMS.core.video.player.param.info.StreamInfo;
import com.elvoro.iVMS.business.media.play.playback.token.TokenManager;
import com.elvoro.iVMS.business.component.player.util.ErrorLogger;

public final class EzvizStreamPlayer extends LivePlayer {
	private RtspClientCallback rtspCallback = null;
	private CASClientCallback casCallback = null;
	private RetryListener retryListener = null;
	/**
	 * Guards retryCount between onStreamData and RetryCallback; onRetry keeps it held for the
	 * whole of reconnect.
	 */
	final Object lock = new Object();
	/**
	 * Retry ticks since the last data packet; it goes back to 0 when data arrives or a reconnect
	 * succeeds.
	 */
	int retryCount = 0;

	/**
	 * The callbacks are created once and reused, so the retryListener passed to
	 * RetryManager.register in start2 is the same instance that stop2 unregisters.
	 */
	public EzvizStreamPlayer(PlayWindow playWnd) {
		super(playWnd);
		this.casCallback = new CasCallback(this);
		this.rtspCallback = new RtspCallback(this);
		this.retryListener = new RetryCallback(this);
	}

	/**
	 * Returns the direction name sent in PTZ requests; for example, 5 gives UPLEFT. The values 17
	 * and 18, and any value outside 0 to 21, give null, which both PTZ methods reject with error
	 * 0x15e6.
	 */
	private static String toDirectionName(int direction) {
		String name = null;
		switch (direction) {
		case 0:
			name = "AUTO";
			break;
		case 1:
			name = "UP";
			break;
		case 2:
			name = "DOWN";
			break;
		case 3:
			name = "LEFT";
			break;
		case 4:
			name = "RIGHT";
			break;
		case 5:
			name = "UPLEFT";
			break;
		case 6:
			name = "DOWNLEFT";
			break;
		case 7:
			name = "UPRIGHT";
			break;
		case 8:
			name = "DOWNRIGHT";
			break;
		case 9:
			name = "ZOOMIN";
			break;
		case 10:
			name = "ZOOMOUT";
			break;
		case 11:
			name = "FOCUSNER";
			break;
		case 12:
			name = "FOCUSFAR";
			break;
		case 13:
			name = "IRISSTARTUP";
			break;
		case 14:
			name = "IRISSTOPDOWN";
			break;
		case 15:
			name = "LIGHT";
			break;
		case 16:
			name = "WIPER";
			break;
		case 19:
			name = "SET_PRESET";
			break;
		case 20:
			name = "CLE_PRESET";
			break;
		case 21:
			name = "GOTO_PRESET";
			break;
		}
		return name;
	}

	/**
	 * Runs from onRetry with lock held. It does nothing once stopped. Otherwise it tears down the
	 * current stream and tries CAS, then RTSP, for every connectType.
	 */
	final boolean reconnect() {
		boolean ret = false;
		synchronized (startLock) {
			// The loop body runs once, and each break is just an early exit.
			while (true) {
				if (state == PlayState.STOP) {
					break;
				}
				// handle belongs to whichever client streamType names, so it must be released
				// through that client before a new session overwrites it.
				if (streamType == StreamType.CAS) {
					stopCasStream();
				} else {
					stopRtspStream();
				}
				if (startCasStream()) {
					ret = true;
					break;
				}
				if (startRtspStream()) {
					ret = true;
					break;
				}
				break;
			}
		}
		return ret;
	}

	/**
	 * Sets streamType before any call so that a stop path releases handle through CASClient even
	 * if this attempt fails part way. On success handle holds the started session. On failure
	 * handle is -1, and the CASClient error is stored.
	 */
	private boolean startCasStream() {
		streamType = StreamType.CAS;
		boolean ret = false;
		PlayerContext playContext = (PlayerContext) super.getPlayWindow();
		DeviceInfo device = playContext.getDeviceInfo();
		CameraChannel camera = playContext.getCameraChannel();
		ST_STREAM_INFO streamInfo = new ST_STREAM_INFO();
		streamInfo.iChannel = camera.channelNo;
		streamInfo.iStreamType = camera.streamType;
		streamInfo.szClientSession = Shipin7NetSDK.getSessionId();
		while (true) {
			// connectType 1 uses the inner device address; any other value uses the outer one.
			if (1 == device.connectType) {
				streamInfo.szDevIP = device.innerIp;
				streamInfo.iDevCmdPort = device.innerCmdPort;
				streamInfo.iDevStreamPort = device.innerStreamPort;
			} else {
				streamInfo.szDevIP = device.outerIp;
				streamInfo.iDevCmdPort = device.outerCmdPort;
				streamInfo.iDevStreamPort = device.outerStreamPort;
			}
			streamInfo.szDevSerial = device.serial;
			streamInfo.szPermanetkey = device.permanentKey;
			streamInfo.szKey = device.streamKey;
			streamInfo.szOperationCode = device.operationCode;
			streamInfo.enEncryptType = 1;
			streamInfo.szServerIP = device.casServerIp;
			streamInfo.iServerPort = device.casServerPort;
			// A handle of -1 means no session was created, so there is nothing to destroy.
			handle = CASClient.getInstance().createSession(casCallback);
			if (-1 == handle) {
				setStreamErrorCode(CASClient.getInstance().getLastError());
				break;
			}
			if (!CASClient.getInstance().start(handle, streamInfo, 1)) {
				setStreamErrorCode(CASClient.getInstance().getLastError());
				// start failed after the session was created, so the session is destroyed and
				// handle cleared; a later stopCasStream then does nothing.
				CASClient.getInstance().destroySession(handle);
				handle = -1;
				break;
			}
			ret = true;
			break;
		}
		return ret;
	}

	/**
	 * Builds an rtsp URL from streamInfo, device and camera, then creates an RtspClient engine and
	 * starts it on that URL. Like startCasStream, it sets streamType first so the stop paths pick
	 * the right client.
	 */
	private boolean startRtspStream() {
		boolean ret = false;
		streamType = StreamType.RTSP;
		PlayerContext playContext = (PlayerContext) super.getPlayWindow();
		DeviceInfo device = playContext.getDeviceInfo();
		CameraChannel camera = playContext.getCameraChannel();
		StreamInfo streamInfo = playContext.streamInfo;

		while (true) {
			StringBuffer url = new StringBuffer();
			ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
			serverInfo.szServerIP = device.casServerIp;
			serverInfo.nServerPort = device.casServerPort;
			String ssid = Shipin7NetSDK.getSessionId();
			StringBuilder params = new StringBuilder("");
			params.append(streamInfo.authAddr).append("/vtdutoken").append("?ssid=").append(ssid).append("&sn=").append(device.serial).append("&cno=")
					.append(camera.channelNo).append("&key=").append(device.operationCode).append("_1_").append(device.streamKey);
			String token = TokenManager.getInstance().getToken();
			// A missing token aborts before any engine exists; errorCode becomes 99991 and handle
			// is left unchanged.
			if (TextUtils.isEmpty(token)) {
				ErrorLogger.log(new Throwable("获取token失败"));
				super.errorCode = 99991;
				break;
			}
			url.append("rtsp://")
				.append(streamInfo.vtmAddr)
				.append(":")
				.append(streamInfo.vtmPort)
				.append("/hcnp://")
				.append(device.serial)
				.append(":")
				.append(camera.channelNo)
				.append(":")
				.append(camera.streamType)
				.append(":1:1:")
				.append(device.casServerIp)
				.append(":")
				.append(device.casServerPort)
				.append("?")
				.append(ssid)
				.append(":")
				.append(token)
				.append(":0");
			// An engine handle of -1 means creation failed. The RtspClient error goes through
			// setPlaybackErrorCode, where the CAS path uses setStreamErrorCode.
			handle = RtspClient.getInstance().createRtspClientEngine(rtspCallback, 0);
			if (-1 == handle) {
				setPlaybackErrorCode(RtspClient.getInstance().getLastError());
				break;
			}
			if (!RtspClient.getInstance().startRtspProc(handle, url.toString())) {
				setPlaybackErrorCode(RtspClient.getInstance().getLastError());
				// Releases the engine that failed to start and clears handle, so a later
				// stopRtspStream does nothing.
				RtspClient.getInstance().releaseRtspClientEngineer(handle);
				handle = -1;
				break;
			}
			ret = true;
			break;
		}
		return ret;
	}

	/**
	 * Stops the CAS session and then destroys it; the -1 check makes a second call do nothing.
	 */
	private void stopCasStream() {
		if (handle != -1) {
			CASClient.getInstance().stop(handle);
			CASClient.getInstance().destroySession(handle);
			handle = -1;
		}
	}

	/**
	 * Same pattern for RTSP: it stops the engine, releases it, and resets handle to -1.
	 */
	private void stopRtspStream() {
		if (handle != -1) {
			RtspClient.getInstance().stopRtspProc(handle);
			RtspClient.getInstance().releaseRtspClientEngineer(handle);
			handle = -1;
		}
	}

	/**
	 * Any packet from either transport clears retryCount, so retry ticks only build up while no
	 * data arrives. lock is held only for the reset, not while the base class handles the data.
	 */
	@Override
	protected void onStreamData(int dataType, byte[] data, int size) {
		synchronized (lock) {
			retryCount = 0;
		}
		super.onStreamData(dataType, data, size);
	}

	/**
	 * Sends one START request for the mapped direction. It needs a valid command, a play port, and
	 * a state other than STOP or START. On failure errorCode holds 0x15e6, 0x15e7 or the error
	 * from ptzCommands.
	 */
	@Override
	public boolean controlPtz(int cmd, int speed) {
		boolean ret = false;
		while (true) {
			final String direction = toDirectionName(cmd);
			if (null == direction) {
				super.errorCode = 0x15e6;
				break;
			}

			if (-1 == playPort || PlayState.STOP == state || PlayState.START == state) {
				super.errorCode = 0x15e7;
				break;
			}

			final DeviceInfo device = ((PlayerContext) super.getPlayWindow()).getDeviceInfo();
			final CameraChannel camera = ((PlayerContext) super.getPlayWindow()).getCameraChannel();

			if (!ptzCommands.sendPtzRequest(device, camera, "START", direction, speed)) {
				super.errorCode = ptzCommands.lastError();
				break;
			}

			ret = true;
			break;
		}
		return ret;
	}

	/**
	 * With stop true, a single STOP request is sent. With stop false, a STOP for the same
	 * direction is sent first and then a START, and if either fails the method returns false.
	 */
	@Override
	public boolean controlPtzWithStop(boolean stop, int cmd, int speed) {
		boolean ret = false;
		while (true) {
			final String direction = toDirectionName(cmd);
			if (null == direction) {
				super.errorCode = 0x15e6;
				break;
			}
			
			if (-1 == playPort || PlayState.STOP == state || PlayState.START == state) {
				super.errorCode = 0x15e7;
				break;
			}

			final DeviceInfo device = ((PlayerContext) super.getPlayWindow()).getDeviceInfo();
			final CameraChannel camera = ((PlayerContext) super.getPlayWindow()).getCameraChannel();
			String op = null;

			if (stop) {
				op = "STOP";
			} else {
				if (!ptzCommands.sendPtzRequest(device, camera, "STOP", direction, speed)) {
					super.errorCode = ptzCommands.lastError();
					break;
				}
				op = "START";
			}
			if (!ptzCommands.sendPtzRequest(device, camera, op, direction, speed)) {
				super.errorCode = ptzCommands.lastError();
				break;
			}
	
			ret = true;
			break;
		}
		return ret;
	}

	/**
	 * Runs under startLock so it cannot overlap stop2 or reconnect. super.start2 must succeed
	 * before any transport is opened.
	 */
	@Override
	public boolean start2() {
		boolean ret = false;
		synchronized (startLock) {
			while (true) {
				if (!super.start2()) {
					break;
				}
				
				PlayerContext context = (PlayerContext) super.getPlayWindow();
				Log.i("LiveViewPCEZVIZ", "LiveViewPCEZVIZ  videoType: " +  context.getDeviceInfo().connectType);
				// connectType 2 uses RTSP only. Types 0 and 1 try CAS, then fall back to RTSP. Any
				// other value leaves ret false and start2 fails.
				switch (context.getDeviceInfo().connectType) {
				case 2:
					ret = startRtspStream();
					break;
				case 0:
				case 1:
					ret = startCasStream();
					if (!ret) {
						ret = startRtspStream();
					}
					break;
				}
				
				if (!ret) {
					break;
				}

				// If no first frame arrives, state becomes STOP, the open transport and the player
				// are released, and the SDK error code is set to 0.
				if (!waitForFirstFrame()) {
					state = PlayState.STOP;
					if (streamType == StreamType.CAS) {
						stopCasStream();
					} else {
						stopRtspStream();
					}
					releasePlayer();
					setSdkErrorCode(0);
					ret = false;
					break;
				}
				
				// The listener is registered only after a frame has arrived, so retries never act
				// on a stream that failed to start.
				RetryManager.getInstance().register(retryListener);
				
				state = PlayState.PLAY;
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Setting STOP first, under startLock, makes any later reconnect return at once. Recording
	 * stops before the transport closes, and the listener is unregistered before super.stop2 runs.
	 */
	@Override
	public void stop2() {
		
		synchronized (startLock) {
			state = PlayState.STOP;
			if (streamSaver.recording) {
				streamSaver.stop();
			}
			if (streamType == StreamType.CAS) {
				stopCasStream();
			} else {
				stopRtspStream();
			}
			releasePlayer();
			RetryManager.getInstance().unregister(retryListener);
			super.stop2();
		}
	}
	
}
