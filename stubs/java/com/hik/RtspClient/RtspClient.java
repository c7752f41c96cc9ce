/*
 * Stand-in for the cloud RTSP client library. An engine plays one URL: a live one
 * ("rtsp://host:port/hcnp://serial:channel:...?session:token:...") or a recording one
 * ("rtsp://host:port/Cfile://serial:channel:...?...") between two times, of an online cloud device
 * (see CASClient), while the phone has a network. Its session streams the
 * StreamData header and frames to the engine's callback from a thread; the end of a recording is
 * a data packet of type 100.
 */
package com.hik.RtspClient;

import android.content.Context;

import com.hik.CASClient.CASClient;

import org.MediaPlayer.PlayM4.StreamData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class RtspClient {
    private static final int ERR_PARAM = 1;
    private static final int ERR_NOT_FOUND = 2;
    private static final int ERR_NETWORK = 3;
    private static RtspClient instance;
    private final Map<Integer, RtspClientCallback> callbacks = new HashMap<>();
    private final Map<Integer, StreamData.Session> sessions = new HashMap<>();
    private int nextHandle;
    private int lastError;

    public static synchronized RtspClient getInstance() {
        if (instance == null) {
            instance = new RtspClient();
        }
        return instance;
    }

    public static void initLib(Context context) {
        StreamData.useNetworkOf(context);
    }

    public static void setLogPrint(boolean print) {
    }

    public synchronized int getLastError() {
        return lastError;
    }

    public synchronized int createRtspClientEngine(RtspClientCallback callback, int type) {
        if (callback == null) {
            lastError = ERR_PARAM;
            return -1;
        }
        callbacks.put(nextHandle, callback);
        return nextHandle++;
    }

    public boolean startRtspProc(int handle, String url) {
        return open(handle, url, "/hcnp://", -1, -1);
    }

    public boolean playbackByTime(int handle, String url, String user, String password, ABS_TIME start, ABS_TIME end) {
        if (start == null || end == null || user == null || password == null) {
            return fail(ERR_PARAM);
        }
        return open(handle, url, "/Cfile://", millis(start), millis(end));
    }

    private static long millis(ABS_TIME time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(time.dwYear, time.dwMonth - 1, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
        return calendar.getTimeInMillis();
    }

    private synchronized boolean fail(int error) {
        lastError = error;
        return false;
    }

    private synchronized boolean open(int handle, String url, String scheme, long start, long end) {
        RtspClientCallback callback = callbacks.get(handle);
        int at = url == null ? -1 : url.indexOf(scheme);
        int query = url == null ? -1 : url.indexOf('?');
        if (callback == null || sessions.containsKey(handle) || !url.startsWith("rtsp://") || at < 0 || query < 0) {
            return fail(ERR_PARAM);
        }
        // serial and channel come first; the session id and token follow the '?'
        String[] target = url.substring(at + scheme.length(), query).split(":");
        String[] auth = url.substring(query + 1).split(":");
        if (target.length < 2 || auth.length < 2 || auth[1].isEmpty() || start > end) {
            return fail(ERR_PARAM);
        }
        if (!StreamData.online()) {
            return fail(ERR_NETWORK);
        }
        if (!target[1].matches("\\d+") || Integer.parseInt(target[1]) < 1
                || Integer.parseInt(target[1]) > CASClient.channels(target[0])) {
            return fail(ERR_NOT_FOUND);
        }
        StreamData.Session session = new StreamData.Session(
                (type, data, length) -> callback.onDataCallBack(handle, type, data, length, 0, 0, 0),
                (target[0] + ":" + target[1]).hashCode(), start, end) {
            @Override
            protected void onFinished() {
                callback.onDataCallBack(handle, 100, null, 0, 0, 0, 0);
            }
        };
        sessions.put(handle, session);
        session.start();
        return true;
    }

    private synchronized StreamData.Session session(int handle) {
        StreamData.Session session = sessions.get(handle);
        if (session == null) {
            lastError = ERR_PARAM;
        }
        return session;
    }

    public boolean pause(int handle) {
        StreamData.Session session = session(handle);
        if (session != null) {
            session.paused = true;
        }
        return session != null;
    }

    public boolean resume(int handle) {
        StreamData.Session session = session(handle);
        if (session != null) {
            session.paused = false;
        }
        return session != null;
    }

    public synchronized boolean stopRtspProc(int handle) {
        StreamData.Session session = sessions.remove(handle);
        if (session != null) {
            session.close();
        }
        return session != null;
    }

    public synchronized boolean releaseRtspClientEngineer(int handle) {
        stopRtspProc(handle);
        return callbacks.remove(handle) != null;
    }
}
