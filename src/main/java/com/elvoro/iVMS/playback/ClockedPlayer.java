/*
 * Feeds received stream packets into the player library and adds clock-based helpers on top of
 * BasePlayer. onStreamData counts each packet, opens the player port from the first header packet
 * (type 1), then pushes later packets with retries and copies each accepted one to the stream
 * saver while recording. getPlayerSystemTime reads the library's current time for the port and
 * converts it to epoch milliseconds, while the PTZ, seek and total-time calls return false or 0.
 */
package com.elvoro.iVMS.playback;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.MediaPlayer.PlayM4.Player;

import com.elvoro.iVMS.core.video.player.param.PlayWindow;
import com.elvoro.iVMS.traffic.TickListener;

public abstract class ClockedPlayer extends BasePlayer {

    protected TickListener streamSource = null;

    /**
     * progress listener
     */
    protected ProgressListener stateListener = null;

    protected boolean timeSyncEnabled = false;

    /**
     * converts the player's system time to milliseconds
     */
    private Calendar calendar = new GregorianCalendar();

    /**
     * reused for reading the player's system time
     */
    private Player.MPSystemTime systemTime = new Player.MPSystemTime();

    /**
     * constructor
     * 
     * @param window
     *            associated play window
     */
    public ClockedPlayer(PlayWindow window) {
        super(window);
    }

    @Override
    protected final void onStreamData(int type, byte[] data, int len) {
        // Packets arriving after STOP are dropped without being counted.
        if (PlayState.STOP == state) {
            return;
        }

        super.onStreamData(type, data, len);

        // first packet is the stream header
        if (1 == type && -1 == playPort) {
            // The result is not checked; if the open fails playPort stays -1, so a later type 1
            // packet opens again.
            openStream2(data, len);
        } else {
            boolean flag = false;
            boolean stopPlay = false;
            int count = 0;

            // trial
            for (count = 0; count < 2000; ++count) {
                if (PlayState.STOP == state) {
                    stopPlay = true;
                } else if (Player.getInstance().inputData(playPort, data, len)) {
                    flag = true;
                } else {
                    // sleep
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }

                if (flag || stopPlay) {
                    break;
                }
            }

            // save
            if (flag && streamSaver.recording) {
                streamSaver.write(data, len);
            }
        }
    }

    @Override
    public final void setProgressListener(ProgressListener listener) {
        stateListener = listener;
    }

    @Override
    public final boolean controlPtz(int speed, int multiplier) {
        return false;
    }
    
    @Override
    public final boolean seekTo(long millis) {
        return false;
    }

    @Override
    public final boolean controlPtzWithStop(boolean action, int command, int speed) {
        return false;
    }

    @Override
    public final long getTotalTime() {
        return 0;
    }

    @Override
    public final int getPlayedTime2() {
        int secs = 0;
        return secs;
    }

    protected final long getPlayerSystemTime() {
        long ms = -1;

        if ((-1 == playPort) || (PlayState.STOP == state)
                || (PlayState.START == state)) {
            errorCode = 5607;
        } else {
            // Fields are zeroed first so that a year of 0 after the call means no time was
            // reported, which is treated as an error.
            systemTime.year = 0;
            systemTime.month = 0;
            systemTime.day = 0;
            systemTime.hour = 0;
            systemTime.min = 0;
            systemTime.sec = 0;
            if (!Player.getInstance().getSystemTime(playPort, systemTime)) {
                setSdkErrorCode(Player.getInstance().getLastError(playPort));
            } else {
                int year = systemTime.year;
                int month = systemTime.month;
                int day = systemTime.day;
                int hour = systemTime.hour;
                int minute = systemTime.min;
                int second = systemTime.sec;
                if (0 == year) {
                    setSdkErrorCode(Player.getInstance().getLastError(playPort));
                } else {
                    // Calendar months are zero-based, so library month 3 becomes index 2 (March);
                    // the result uses the calendar's default time zone.
                    calendar.set(year, month - 1, day, hour, minute, second);
                    ms = calendar.getTimeInMillis();
                }
            }
        }

        return ms;
    }
}
