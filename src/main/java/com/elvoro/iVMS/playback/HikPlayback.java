/*
 * Plays back a channel's recordings over a time range through HCNetSDK, feeding the data into the
 * local Player through HikDataCallback. start2 opens a playback by time, attaches the data
 * callback, starts it with control code 1, and waits for the first frame. Only then does it enter
 * PLAY and register the progress and exception listeners. PlaybackProgressListener sets
 * receivedBytes when the device reports position 100, after which pause2 and resume2 act only on
 * the local player. startLock keeps start2 and stop2 apart, and stop2 stops the device playback
 * and releases the player.
 */
package com.elvoro.iVMS.playback;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.PlaybackCallBack;
import com.elvoro.iVMS.business.media.play.window.CasPlayWindow;
import com.elvoro.iVMS.core.video.player.param.PlayWindow;
import com.elvoro.iVMS.core.video.player.param.info.CameraChannel;
import com.elvoro.iVMS.core.video.player.param.info.PlaybackDevice;
import com.elvoro.iVMS.business.media.play.util.ListenerRegistry;
import com.elvoro.iVMS.net.ExceptionDispatcher;
import com.elvoro.iVMS.net.ExceptionListener;

import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

public final class HikPlayback extends ClockedPlayer {
    private PlaybackCallBack dataCallback = null;
    private ExceptionListener eventListener = null;
    /**
     * Set by PlaybackProgressListener at device position 100 and cleared after each successful
     * start2. While it is true, pause and resume skip the device command.
     */
    boolean receivedBytes = false;

    public HikPlayback(PlayWindow playWindow) {
        super(playWindow);
        this.dataCallback = new HikDataCallback(this);
        this.streamSource = new PlaybackProgressListener(this);
        this.eventListener = new PlaybackEventListener(this);
    }

    /**
     * Copies the Calendar into NET_DVR_TIME field by field. MONTH is zero-based, so March (2)
     * becomes dwMonth 3, and HOUR_OF_DAY gives an hour from 0 to 23.
     */
    private static NET_DVR_TIME toNetDvrTime(Calendar calendar) {
        NET_DVR_TIME time;
        (time = new NET_DVR_TIME()).dwYear = calendar.get(Calendar.YEAR);
        time.dwMonth = calendar.get(Calendar.MONTH) + 1;
        time.dwDay = calendar.get(Calendar.DATE);
        time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        time.dwMinute = calendar.get(Calendar.MINUTE);
        time.dwSecond = calendar.get(Calendar.SECOND);
        return time;
    }

    @Override
    public final boolean pause2() {
        boolean paused = false;
        // This needs an open port and PLAY state; otherwise errorCode becomes 5607 and false is
        // returned.
        if (-1 != this.playPort && PlayState.PLAY == this.state) {
            if (!Player.getInstance().pause(this.playPort, 1)) {
                this.setSdkErrorCode(Player.getInstance().getLastError(this.playPort));
            } else if (this.receivedBytes) {
                this.state = PlayState.PAUSE;
                paused = true;
            } else if (paused = HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(this.handle, 3, null, 0,
                    null)) {
                this.state = PlayState.PAUSE;
            } else {
                this.errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            }
        } else {
            this.errorCode = 5607;
        }

        return paused;
    }

    @Override
    public final boolean resume2() {
        boolean resumed = false;
        // This undoes pause2 in the same order: first the local player with flag 0, then control
        // code 4 to the device unless receivedBytes is set.
        if (-1 != this.playPort && PlayState.PAUSE == this.state) {
            if (!Player.getInstance().pause(this.playPort, 0)) {
                this.setSdkErrorCode(Player.getInstance().getLastError(this.playPort));
            } else if (this.receivedBytes) {
                this.state = PlayState.PLAY;
                resumed = true;
            } else if (resumed = HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(this.handle, 4, null, 0,
                    null)) {
                this.state = PlayState.PLAY;
            } else {
                this.errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            }
        } else {
            this.errorCode = 5607;
        }

        return resumed;
    }

    @Override
    public final boolean start2() {
        synchronized(this.startLock) {
            boolean started;
            if (!super.start2()) {
                started = false;
            } else {
                CasPlayWindow info = (CasPlayWindow)super.getPlayWindow();
                PlaybackDevice device = info.getDevice();
                CameraChannel channel = info.getChannel();
                // The window times are copied into fresh Calendar instances, so their fields are
                // read in the default time zone.
                Calendar cal1 = Calendar.getInstance();
                cal1.setTimeInMillis(info.startTime.getTimeInMillis());
                NET_DVR_TIME startTime = toNetDvrTime(cal1);
                Calendar cal2 = Calendar.getInstance();
                cal2.setTimeInMillis(info.endTime.getTimeInMillis());
                NET_DVR_TIME endTime = toNetDvrTime(cal2);
                // Every later step uses this handle. A -1 means the device refused the request,
                // and there is nothing to stop.
                this.handle = HCNetSDK.getInstance().NET_DVR_PlayBackByTime(device.userId, channel.channelNo, startTime, endTime);
                // 未获取到句柄
                if (-1 == this.handle) {
                    this.state = PlayState.STOP;
                    this.errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    started = false;
                } else if (!HCNetSDK.getInstance().NET_DVR_SetPlayDataCallBack(this.handle, this.dataCallback)) {
                    this.state = PlayState.STOP;
                    this.errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    started = false;
                } else if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(this.handle, 1, null, 0,
                        null)) {
                    this.state = PlayState.STOP;
                    this.errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    HCNetSDK.getInstance().NET_DVR_StopPlayBack(this.handle);
                    this.handle = -1;
                    started = false;
                    // 初始化播放库
                } else if (!this.waitForFirstFrame()) {
                    // When no first frame arrives, the device playback is stopped and the player
                    // is released, so nothing stays open.
                    this.state = PlayState.STOP;
                    HCNetSDK.getInstance().NET_DVR_StopPlayBack(this.handle);
                    this.handle = -1;
                    this.releasePlayer();
                    started = false;
                } else {
                    // Cleared only after a successful start, so an end reported in an earlier
                    // session does not carry over.
                    this.receivedBytes = false;
                    ListenerRegistry.getInstance().addListener(this.streamSource);
                    this.state = PlayState.PLAY;
                    // The exception listener is added only on success, and stop2 removes it only
                    // when handle is not -1.
                    ExceptionDispatcher.getInstance().addListener(this.eventListener);
                    started = true;
                }
            }

            return started;
        }
    }

    @Override
    public final void stop2() {
        synchronized(this.startLock) {
            this.state = PlayState.STOP;
            if (this.streamSource != null) {
                ListenerRegistry.getInstance().removeListener(this.streamSource);
            }

            if (this.streamSaver.recording) {
                this.streamSaver.stop();
            }

            // Listener removal and StopPlayBack share this check, so a second stop2 does neither.
            if (this.handle != -1) {
                ExceptionDispatcher.getInstance().removeListener(this.eventListener);
                HCNetSDK.getInstance().NET_DVR_StopPlayBack(this.handle);
                this.handle = -1;
            }

            this.releasePlayer();
            super.stop2();
        }
    }

    protected final CasPlayWindow getPlaybackInfo() {
        return (CasPlayWindow)super.getPlayWindow();
    }
}
