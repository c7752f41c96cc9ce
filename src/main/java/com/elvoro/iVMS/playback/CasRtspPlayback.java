/*
 * Plays back the recordings of one camera channel over a time range, through either a CAS session
 * or an RTSP client engine, and feeds the stream into the local Player through the inherited
 * playPort. start2 picks the transport from the device's connect type. For types 0 and 1 it tries
 * CAS first and falls back to RTSP when the session cannot be created or started, then waits for
 * the first frame before entering PLAY. streamType records which transport owns handle, and
 * pause2, resume2 and stop2 all branch on it. startLock keeps start2 and stop2 apart, and the two
 * callback objects are built once in the constructor and reused for every session.
 */
package com.elvoro.iVMS.playback;

import android.text.TextUtils;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.RtspClient.ABS_TIME;
import com.hik.RtspClient.RtspClient;
import com.hik.RtspClient.RtspClientCallback;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.elvoro.iVMS.core.video.player.param.PlayWindow;
import com.elvoro.iVMS.business.media.play.window.RtspPlayWindow;
import com.elvoro.iVMS.core.video.player.param.info.CameraChannel;
import com.elvoro.iVMS.core.video.player.param.info.DeviceInfo;
import com.elvoro.iVMS.core.video.player.param.info.StreamInfo;
import com.elvoro.iVMS.business.media.play.playback.token.TokenManager;
import com.elvoro.iVMS.business.component.player.util.ErrorLogger;
import com.elvoro.iVMS.business.media.play.util.ListenerRegistry;
import com.elvoro.iVMS.business.media.play.util.TimeUtil;

import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

public final class CasRtspPlayback extends ClockedPlayer {
    /**
     * Handed to CASClient.createSession in start2. CasDataCallback writes dataEnded and forwards
     * stream data back to this playback.
     */
    private CASClientCallback casCallback = null;
    /**
     * Handed to createRtspClientEngine each time the RTSP path is taken.
     */
    private RtspClientCallback rtspCallback = null;
    long lastPosition = 0L;
    int retryCount = 0;
    boolean stopped = false;
    /**
     * Set by CasDataCallback when the session reports end of data, and cleared after each
     * successful start2.
     */
    boolean dataEnded = false;

    public CasRtspPlayback(PlayWindow playWindow) {
        super(playWindow);
        this.casCallback = new CasDataCallback(this);
        this.rtspCallback = new RtspDataCallback(this);
        // streamSource is registered with ListenerRegistry only after a successful start2, and
        // stop2 removes it.
        this.streamSource = new RtspStreamSource(this);
    }

    // 通知状态监听者回放异常，并标记为已停止
    void notifyPlaybackError() {
        if (this.statusListener != null) {
            this.statusListener.onPlaybackError();
        }
        // stopped is set even when no status listener is attached.
        this.stopped = true;
    }

    /**
     * Opens an RTSP engine and asks it to play the recordings between the window's start and end
     * times. It returns false with errorCode set when the engine cannot be created, when
     * TokenManager gives an empty token, or when playbackByTime fails.
     */
    private boolean startRtspPlayback() {
        // On the fallback path this overrides the CAS type set in start2, so later stop and pause
        // calls address the RTSP engine.
        streamType = StreamType.RTSP;
        // RTSP 回放窗口
        RtspPlayWindow playWindow = (RtspPlayWindow)super.getPlayWindow();
        // 设备信息
        DeviceInfo deviceInfo = playWindow.getDevice();
        // 摄像头通道信息
        CameraChannel channel = playWindow.getChannel();
        // 回放流信息
        StreamInfo streamInfo = playWindow.streamInfo;
        // 回放开始时间
        Calendar startTime = playWindow.getStartTime();
        // 回放结束时间
        Calendar endTime = playWindow.getEndTime();

        boolean requested;
        // 创建一个RTSP 句柄
        handle = RtspClient.getInstance().createRtspClientEngine(this.rtspCallback, 0);
        if (-1 == handle) {
            this.errorCode = RtspClient.getInstance().getLastError();
            requested = false;
        } else {
            (new StringBuilder("")).append(streamInfo.authAddr).append("/vtdutoken?ssid=")
                                .append(Shipin7NetSDK.getSessionId()).append("&sn=").append(deviceInfo.serial)
                                .append("&cno=").append(channel.channelNo).append("&key=").append(deviceInfo.operationCode).
                                    append("_1_").append(deviceInfo.streamKey);

            String playToken = TokenManager.getInstance().getToken();
            String permanentKey;
            // 返回token为空
            if (TextUtils.isEmpty(playToken)) {
                ErrorLogger.log(new Throwable("获取token失败"));
                // A literal code is used because no SDK call failed here, so there is no last
                // error to read.
                this.errorCode = 99991;
                requested = false;
            } else {
                permanentKey = deviceInfo.permanentKey;
                // A missing permanent key is written into the URL as the text null.
                if (TextUtils.isEmpty(permanentKey)) {
                    permanentKey = "null";
                }

                // 请求回放地址
                StringBuffer urlBuffer = new StringBuffer();
                // The URL carries the VTM address and port, then the serial, channel, and start
                // and end as TimeUtil strings, then the CAS server address and port. After the ?
                // come the session id, token and permanent key, joined by colons.
                urlBuffer.append("rtsp://").append(streamInfo.vtmAddr).append(":").append(streamInfo.vtmPort).
                        append("/Cfile://").append(deviceInfo.serial).append(":").append(channel.channelNo)
                                .append(":0:0:").append(TimeUtil.toTimeString(startTime)).append(":")
                                .append(TimeUtil.toTimeString(endTime)).append(":").append(deviceInfo.casServerIp)
                        .append(":").append(deviceInfo.casServerPort).append("?").append(Shipin7NetSDK.getSessionId())
                        .append(":").append(playToken).append(":").append(permanentKey).append(":0:3");
                String rtspPlaybackUrl = urlBuffer.toString();

                // 请求开始时间
                ABS_TIME startTimeInfo = TimeUtil.toAbsTime(startTime);
                // 请求结束时间
                ABS_TIME endTimeInfo = TimeUtil.toAbsTime(endTime);
                String userName = deviceInfo.userName;
                if (TextUtils.isEmpty(userName)) {
                    userName = "admin";
                }

                // The credential default for the permanent key is a different literal from the one
                // placed in the URL above.
                permanentKey = deviceInfo.permanentKey;
                if (TextUtils.isEmpty(permanentKey)) {
                    permanentKey = "ABCDEF";
                }

                // 按起止时间回放通道录像
                if (!RtspClient.getInstance().playbackByTime(this.handle, rtspPlaybackUrl, userName, permanentKey, startTimeInfo, endTimeInfo)) {
                    // On failure the engine is released at once, so start2 never has to clean up a
                    // half-opened RTSP handle.
                    this.setPlaybackErrorCode(RtspClient.getInstance().getLastError());
                    RtspClient.getInstance().releaseRtspClientEngineer(this.handle);
                    this.handle = -1;
                    requested = false;
                } else {
                    requested = true;
                }
            }
        }

        return requested;
    }

    /**
     * Stops and destroys the CAS session. The -1 guard makes a second call do nothing.
     */
    private void stopCasPlayback() {
        if (this.handle != -1) {
            CASClient.getInstance().playbackStop(this.handle);
            CASClient.getInstance().destroySession(this.handle);
            this.handle = -1;
        }

    }

    /**
     * Stops and releases the RTSP engine, guarded the same way as the CAS stop.
     */
    private void stopRtspPlayback() {
        if (this.handle != -1) {
            RtspClient.getInstance().stopRtspProc(this.handle);
            RtspClient.getInstance().releaseRtspClientEngineer(this.handle);
            this.handle = -1;
        }

    }

    @Override
    public final boolean pause2() {
        boolean pause = false;
        // This needs an open port and PLAY state; otherwise errorCode becomes 5607 and false is
        // returned. The local player is paused before the remote stream.
        if (-1 != this.playPort && PlayState.PLAY == this.state) {
            if (!Player.getInstance().pause(this.playPort, 1)) {
                this.setSdkErrorCode(Player.getInstance().getLastError(this.playPort));
            } else if (dataEnded) {
                this.state = PlayState.PAUSE;
                pause = true;
            } else {
                if (this.streamType == StreamType.CAS) {
                    if (!CASClient.getInstance().playbackPause(this.handle)) {
                        this.setStreamErrorCode(CASClient.getInstance().getLastError());
                        return pause;
                    }
                } else if (!RtspClient.getInstance().pause(this.handle)) {
                    this.setPlaybackErrorCode(RtspClient.getInstance().getLastError());
                    return pause;
                }

                this.state = PlayState.PAUSE;
                pause = true;
            }
        } else {
            this.errorCode = 5607;
        }

        return pause;
    }

    @Override
    public final boolean resume2() {
        boolean resume = false;
        // This mirrors pause2. It needs PAUSE state, unpauses the local player with flag 0, then
        // resumes the CAS session or RTSP engine unless data has already ended.
        if (-1 != this.playPort && PlayState.PAUSE == this.state) {
            if (!Player.getInstance().pause(this.playPort, 0)) {
                this.setSdkErrorCode(Player.getInstance().getLastError(this.playPort));
            } else if (dataEnded) {
                this.state = PlayState.PLAY;
                resume = true;
            } else {
                if (this.streamType == StreamType.CAS) {
                    if (!CASClient.getInstance().playbackResume(this.handle)) {
                        this.setStreamErrorCode(CASClient.getInstance().getLastError());
                        return resume;
                    }
                } else if (!RtspClient.getInstance().resume(this.handle)) {
                    this.setPlaybackErrorCode(RtspClient.getInstance().getLastError());
                    return resume;
                }

                this.state = PlayState.PLAY;
                resume = true;
            }
        } else {
            this.errorCode = 5607;
        }

        return resume;
    }

    @Override
    public final boolean start2() {
        boolean success;
        // startLock stops start2 and stop2 from interleaving, so handle and streamType agree when
        // teardown runs.
        synchronized(startLock) {
            // The superclass start runs first, and its failure ends start2 before any transport is
            // touched.
            if (!super.start2()) {
                success = false;
            } else {
                // Types 0 and 1 try CAS and then RTSP, and type 2 goes straight to RTSP. Any other
                // value fails without setting errorCode.
                switch(((RtspPlayWindow)super.getPlayWindow()).getDevice().connectType) {
                    // CAS 设备
                    case 0:
                    case 1:
                        streamType = StreamType.CAS;
                        // RTSP 回放窗口
                        RtspPlayWindow playWindow = (RtspPlayWindow)super.getPlayWindow();
                        // 设备信息
                        DeviceInfo deviceInfo = playWindow.getDevice();
                        // 摄像头通道信息
                        CameraChannel channel = playWindow.getChannel();
                        // 开始回放时间
                        Calendar startTime = playWindow.getStartTime();
                        // 结束回放时间
                        Calendar endTime = playWindow.getEndTime();

                        ST_SERVER_INFO casServerInfo = new ST_SERVER_INFO();
                        casServerInfo.szServerIP = deviceInfo.casServerIp;
                        casServerInfo.nServerPort = deviceInfo.casServerPort;

                        ST_STREAM_INFO casStreamInfo = new ST_STREAM_INFO();
                        casStreamInfo.iChannel = channel.channelNo;
                        casStreamInfo.iStreamType = 1;
                        casStreamInfo.szClientSession = Shipin7NetSDK.getSessionId();
                        // Type 1 uses the device's inner address and ports, and type 0 uses the
                        // outer ones.
                        if (1 == deviceInfo.connectType) {
                            casStreamInfo.szDevIP = deviceInfo.innerIp;
                            casStreamInfo.iDevCmdPort = deviceInfo.innerCmdPort;
                            casStreamInfo.iDevStreamPort = deviceInfo.innerStreamPort;
                        } else {
                            casStreamInfo.szDevIP = deviceInfo.outerIp;
                            casStreamInfo.iDevCmdPort = deviceInfo.outerCmdPort;
                            casStreamInfo.iDevStreamPort = deviceInfo.outerStreamPort;
                        }

                        casStreamInfo.szDevSerial = deviceInfo.serial;
                        casStreamInfo.szPermanetkey = deviceInfo.permanentKey;
                        casStreamInfo.szKey = deviceInfo.streamKey;
                        casStreamInfo.szOperationCode = deviceInfo.operationCode;
                        casStreamInfo.enEncryptType = 1;
                        casStreamInfo.szServerIP = deviceInfo.casServerIp;
                        casStreamInfo.iServerPort = deviceInfo.casServerPort;

                        boolean casSuccess;
                        // 创建云服务 session 并设置回调
                        this.handle = CASClient.getInstance().createSession(casCallback);
                        if (-1 == this.handle) {
                            this.errorCode = CASClient.getInstance().getLastError();
                            casSuccess = false;
                        } else if (!CASClient.getInstance().playbackStart(this.handle, casStreamInfo, TimeUtil.toTimeString(startTime), TimeUtil.toTimeString(endTime))) {
                            this.setStreamErrorCode(CASClient.getInstance().getLastError());
                            CASClient.getInstance().destroySession(this.handle);
                            casSuccess = false;
                        } else {
                            casSuccess = true;
                        }
                        // 云服务开启回放成功
                        if (casSuccess) {
                            success = true;
                        } else {
                            // 开启RTSP回放，并使用返回值结果
                            success = this.startRtspPlayback();
                        }
                        break;
                    case 2:
                        success = this.startRtspPlayback();
                        break;
                    default:
                        success = false;
                }

                if (success) {
                    // waitForFirstFrame gates entry into PLAY. If no frame arrives, the transport
                    // chosen above is stopped, the player is released, and setSdkErrorCode is
                    // called with 0.
                    if (!this.waitForFirstFrame()) {
                        this.state = PlayState.STOP;
                        if (this.streamType == StreamType.CAS) {
                            this.stopCasPlayback();
                        } else {
                            this.stopRtspPlayback();
                        }

                        this.releasePlayer();
                        this.setSdkErrorCode(0);
                        success = false;
                    } else {
                        // dataEnded is cleared only here, so an end marker from an earlier session
                        // cannot make pause and resume skip their remote calls.
                        this.dataEnded = false;
                        ListenerRegistry.getInstance().addListener(this.streamSource);
                        this.state = PlayState.PLAY;
                    }
                }
            }

            return success;
        }
    }

    @Override
    public final void stop2() {
        synchronized(this.startLock) {
            // The order is state, listener, recording, transport, player, then the superclass. The
            // player is released only after the transport has stopped feeding it.
            this.state = PlayState.STOP;
            if (this.streamSource != null) {
                ListenerRegistry.getInstance().removeListener(this.streamSource);
            }

            // An active recording is closed before its data source is stopped.
            if (this.streamSaver.recording) {
                this.streamSaver.stop();
            }

            if (this.streamType == StreamType.CAS) {
                this.stopCasPlayback();
            } else {
                this.stopRtspPlayback();
            }

            this.releasePlayer();
            super.stop2();
        }
    }

    /**
     * start2 and startRtspPlayback cast the window the same way, so the play window must be an
     * RtspPlayWindow.
     */
    protected final RtspPlayWindow getPlaybackInfo() {
        return (RtspPlayWindow)super.getPlayWindow();
    }
}
