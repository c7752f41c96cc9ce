package com.hik.CASClient;

import android.content.Context;

import java.security.MessageDigest;
import java.util.List;

/**
 * Stand-in for the CAS client library (the account part; the player work adds streaming). The
 * CAS server hands out, for a signed-in session, each cloud device's operation code and stream
 * key: here they are derived from the serial and the session, so they stay the same for one
 * session and change with the next. No device answers a basic-info query on the local network.
 */
public class CASClient {
    /** Bad argument: no server, no session or no device. */
    public static final int ERR_PARAM = 1;
    /** The device did not answer on the local network. */
    public static final int ERR_NO_DEVICE = 2;
    private static CASClient instance;
    private int lastError;

    public static synchronized CASClient getInstance() {
        if (instance == null) {
            instance = new CASClient();
        }
        return instance;
    }

    public static boolean initLib(Context context) {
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
            dev.szKey = md5("key:" + serials[i] + ":" + session).substring(0, 16);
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
