/*
 * Stand-in for the CAS client library. The CAS server hands out, for a signed-in session, each
 * cloud device's operation code and stream key: here they are derived from the serial and the
 * session, so they stay the same for one session and change with the next. No device answers a
 * basic-info query on the local network.
 *
 * Streaming: a session opens a channel of a cloud device of stubs/server/cloud-devices.txt that
 * is online, with the stream key of the client's session; it streams live, or a recording between
 * two times (the cloud devices record all day, in files of an hour), as StreamData packets from a
 * thread to its callback, and a packet of data type 100 at the end of a recording; a session
 * breaks off when the phone loses its network. PTZ commands
 * go to the same channels; a device keeps the presets set on it.
 */
package com.hik.CASClient;

import android.content.Context;

import org.MediaPlayer.PlayM4.StreamData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CASClient {
    /** Bad argument: no server, no session or no device. */
    public static final int ERR_PARAM = 1;
    /** The device did not answer on the local network, or is not online. */
    public static final int ERR_NO_DEVICE = 2;
    /** The stream key is not the session's key of that device. */
    public static final int ERR_KEY = 3;
    private static CASClient instance;
    private int lastError;

    public static synchronized CASClient getInstance() {
        if (instance == null) {
            instance = new CASClient();
        }
        return instance;
    }

    public static boolean initLib(Context context) {
        StreamData.useNetworkOf(context);
        return true;
    }

    public synchronized int getLastError() {
        return lastError;
    }

    public synchronized boolean getDevOperationCodeEx(ST_SERVER_INFO server, String session,
            String hardwareCode, String[] serials, int count, List<ST_DEV_INFO> devices) {
        if (server == null || server.szServerIP == null || server.szServerIP.isEmpty()
                || session == null || session.isEmpty() || serials == null || count < 1
                || count > serials.length) {
            lastError = ERR_PARAM;
            return false;
        }
        for (int i = 0; i < count; i++) {
            ST_DEV_INFO dev = new ST_DEV_INFO();
            dev.szDevSerial = serials[i];
            dev.szOperationCode = md5("op:" + serials[i] + ":" + session + ":" + hardwareCode);
            dev.szKey = streamKey(serials[i], session);
            dev.enEncryptType = 1;
            devices.add(dev);
        }
        lastError = 0;
        return true;
    }

    public synchronized boolean queryBasicInfo(ST_SERVER_INFO server, ST_DEV_INFO device,
            ST_DEV_BASIC_INFO basicInfo) {
        lastError = ERR_NO_DEVICE;
        return false;
    }

    public static void setLogPrint(boolean print, boolean file) {
    }

    private static String streamKey(String serial, String session) {
        return md5("key:" + serial + ":" + session).substring(0, 16);
    }

    private final Map<Integer, CASClientCallback> callbacks = new HashMap<Integer, CASClientCallback>();
    private final Map<Integer, StreamData.Session> sessions = new HashMap<Integer, StreamData.Session>();
    private int nextSession;

    /** The channel count of an online cloud device, 0 when it is offline or unknown. */
    public static int channels(String serial) {
        File file = new File(new File(System.getProperty("jdk.net.hosts.file", "hosts")).getAbsoluteFile()
                .getParentFile(), "cloud-devices.txt");
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\t");
                if (f.length >= 6 && f[0].equals(serial) && "1".equals(f[4])) {
                    return Integer.parseInt(f[3]);
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).parse(text).getTime();
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }

    private static String text(long time) {
        return new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).format(time);
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }

    public synchronized int createSession(CASClientCallback callback) {
        if (callback == null) {
            lastError = ERR_PARAM;
            return -1;
        }
        callbacks.put(nextSession, callback);
        return nextSession++;
    }

    public boolean start(int session, ST_STREAM_INFO info, int type) {
        return open(session, info, -1, -1);
    }

    public boolean playbackStart(int session, ST_STREAM_INFO info, String start, String end) {
        long from = time(start);
        long to = time(end);
        return from >= 0 && from < to ? open(session, info, from, to) : fail(ERR_PARAM);
    }

    private synchronized boolean open(final int session, ST_STREAM_INFO info, long start, long end) {
        final CASClientCallback callback = callbacks.get(session);
        if (callback == null || sessions.containsKey(session) || info == null || info.szDevSerial == null
                || info.szClientSession == null || info.szClientSession.isEmpty()) {
            return fail(ERR_PARAM);
        }
        if (!streamKey(info.szDevSerial, info.szClientSession).equals(info.szKey)) {
            return fail(ERR_KEY);
        }
        if (!StreamData.online() || info.iChannel < 1 || info.iChannel > channels(info.szDevSerial)) {
            return fail(ERR_NO_DEVICE);
        }
        StreamData.Session stream = new StreamData.Session(
                (type, data, length) -> callback.onDataCallBack(session, 0, type, data, length),
                (info.szDevSerial + ":" + info.iChannel).hashCode(), start, end) {
            @Override
            protected void onFinished() {
                callback.onDataCallBack(session, 0, 100, null, 0);
            }
        };
        sessions.put(session, stream);
        stream.start();
        lastError = 0;
        return true;
    }

    private synchronized StreamData.Session stream(int session) {
        StreamData.Session stream = sessions.get(session);
        if (stream == null) {
            lastError = ERR_PARAM;
        }
        return stream;
    }

    public boolean playbackPause(int session) {
        StreamData.Session stream = stream(session);
        if (stream != null) {
            stream.paused = true;
        }
        return stream != null;
    }

    public boolean playbackResume(int session) {
        StreamData.Session stream = stream(session);
        if (stream != null) {
            stream.paused = false;
        }
        return stream != null;
    }

    public synchronized boolean stop(int session) {
        StreamData.Session stream = sessions.remove(session);
        if (stream != null) {
            stream.close();
        }
        return stream != null || fail(ERR_PARAM);
    }

    public boolean playbackStop(int session) {
        return stop(session);
    }

    public synchronized boolean destroySession(int session) {
        stop(session);
        return callbacks.remove(session) != null || fail(ERR_PARAM);
    }

    private final Map<String, List<Integer>> presets = new HashMap<String, List<Integer>>();

    /**
     * op START or STOP of a direction at speed 1-7, or a preset command (SET_PRESET, CLE_PRESET,
     * GOTO_PRESET) of the preset number given as speed (1-255; a preset must be set to go to it).
     */
    public synchronized boolean ptzControl(ST_SERVER_INFO server, String session, ST_DEV_INFO device, int channel,
            String op, String direction, int speed) {
        if (server == null || session == null || session.isEmpty() || device == null || direction == null
                || !("START".equals(op) || "STOP".equals(op))) {
            return fail(ERR_PARAM);
        }
        if (!streamKey(device.szDevSerial, session).equals(device.szKey)) {
            return fail(ERR_KEY);
        }
        if (channel < 1 || channel > channels(device.szDevSerial)) {
            return fail(ERR_NO_DEVICE);
        }
        String key = device.szDevSerial + ":" + channel;
        if (!presets.containsKey(key)) {
            presets.put(key, new ArrayList<Integer>());
        }
        List<Integer> set = presets.get(key);
        if (direction.endsWith("_PRESET")) {
            if (speed < 1 || speed > 255 || ("GOTO_PRESET".equals(direction) && !set.contains(speed))) {
                return fail(ERR_PARAM);
            }
            if ("CLE_PRESET".equals(direction)) {
                set.remove(Integer.valueOf(speed));
            } else if ("SET_PRESET".equals(direction) && !set.contains(speed)) {
                set.add(speed);
            }
        } else if (speed < 1 || speed > 7) {
            return fail(ERR_PARAM);
        }
        lastError = 0;
        return true;
    }

    /**
     * Adds to files up to max ST_FINDFILE_V17 of the hour files between the search's start and
     * stop times; returns 0 when more follow (search again from the last stop time), 1 when the
     * search is done, -1 on an error.
     */
    public synchronized int serchRecordFileEx(ST_SERVER_INFO server, String session, ST_DEV_INFO device,
            ST_SEARCH_RECORD_INFO search, int max, List files, boolean encrypt) {
        long from = search == null ? -1 : time(search.szStartTime);
        long to = search == null ? -1 : time(search.szStopTime);
        if (server == null || session == null || session.isEmpty() || device == null || from < 0 || from > to
                || max < 1) {
            return fail(ERR_PARAM) ? 0 : -1;
        }
        if (!streamKey(device.szDevSerial, session).equals(device.szKey)) {
            return fail(ERR_KEY) ? 0 : -1;
        }
        if (search.iChannelNo < 1 || search.iChannelNo > channels(device.szDevSerial)) {
            return fail(ERR_NO_DEVICE) ? 0 : -1;
        }
        long hour = 3600000L;
        for (long file = from - from % hour; file < to; file += hour) {
            if (files.size() == max) {
                return 0;
            }
            ST_FINDFILE_V17 found = new ST_FINDFILE_V17();
            found.szStartTime = text(Math.max(file, from));
            found.szStopTime = text(Math.min(file + hour, to));
            files.add(found);
        }
        lastError = 0;
        return 1;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
