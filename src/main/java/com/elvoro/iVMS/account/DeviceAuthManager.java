/*
 * Fetches a device's operation code and key from a server, decides whether the device can be
 * reached on the local network, and checks a device password against a stored hash. One instance
 * is shared through getInstance. verifyPassword needs a listener set beforehand through
 * setListener, because the listener is what supplies the password. loadOperationCode writes
 * device.host and device.ipAddress, and refreshNetworkStatus later sends those values in its local
 * probe, so calling loadOperationCode first gives the probe real values. Each failure is reported
 * to ErrorReporter with a code and then returned as false.
 */
package com.elvoro.iVMS.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_BASIC_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.business.service.DeviceAuthService;
import com.elvoro.iVMS.business.listener.DeviceStatusListener;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.net.error.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备验证管理类
 */
public final class DeviceAuthManager implements DeviceAuthService {
    /**
     * The single shared instance, created lazily in getInstance while the class lock is held.
     */
    private static DeviceAuthManager instance = null;
    /**
     * Supplies passwords to verifyPassword; while this is null, verifyPassword always returns
     * false.
     */
    private DeviceStatusListener listener;

    private DeviceAuthManager() {
    }

    /**
     * 获取实例
     *
     * @return {@link DeviceAuthService}
     */
    public static DeviceAuthService getInstance() {
        // Taking the class lock on every call stops two threads from each creating their own
        // instance.
        synchronized (DeviceAuthManager.class) {
            if (instance == null)
                instance = new DeviceAuthManager();
            return instance;
        }
    }

    @Override
    public void setListener(DeviceStatusListener listener) {
        this.listener = listener;
    }

    // 加载设备的操作码和密钥
    @Override
    public boolean loadOperationCode(Device device) {
        // Stays true unless the device is null or the server query fails.
        boolean result = true;

        if (device == null) {
            ErrorReporter.getInstance().report(5606);
            result = false;
        } else {
            ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
            // The server address and port come from device.username and device.httpPort, which
            // getDeviceList2 fills from the device item's CAS address and port.
            serverInfo.szServerIP = device.username;
            serverInfo.nServerPort = device.httpPort;

            String token = Shipin7NetSDK.getSessionId();
            String deviceToken = Shipin7NetSDK
                    .getHarewareCode(CustomApplication.getInstance().getApplicationContext());

            String[] devices = new String[1];
            // Only one serial is queried, so the count passed below is 1 and only the first
            // returned entry is read.
            devices[0] = device.getLocation();

            List<ST_DEV_INFO> devs = new ArrayList<ST_DEV_INFO>();
            // A true return that leaves the list empty still counts as a failure, and the client's
            // last error is reported.
            if (CASClient.getInstance().getDevOperationCodeEx(serverInfo, token, deviceToken, devices, 1, devs) && devs.size() > 0) {
                // The operation code is stored in device.host, the key in device.ipAddress and the
                // encryption type in device.loginType.
                device.host = devs.get(0).szOperationCode;
                device.ipAddress = devs.get(0).szKey;
                device.loginType = devs.get(0).enEncryptType;
            } else {
                ErrorReporter.getInstance().report(CASClient.getInstance().getLastError());
                result = false;
            }
        }

        return result;
    }

    @Override
    public void refreshNetworkStatus(Device device) {
        ConnectivityManager cm = (ConnectivityManager) CustomApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 1: cmnet 移动网络, 2: 其他移动网络, 3: WiFi, -1: 未知
        int networkType = -1;

        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (info.getExtraInfo() != null) {
                        // The comparison ignores case, so an extra-info string of "CMNET" also
                        // gives type 1.
                        if (info.getExtraInfo().toLowerCase().equals("cmnet")) {
                            networkType = 1;
                        } else {
                            networkType = 2;
                        }
                    } else {
                        networkType = -1;
                    }
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI)
                    networkType = 3;
                else
                    networkType = -1;
            }
        }

        // Only WiFi (type 3) leads to the local probe; mobile and unknown networks mark the device
        // as not local without any query.
        boolean isLocalNet = networkType == 3;
        if (isLocalNet) {
            ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
            ST_DEV_INFO devinfo = new ST_DEV_INFO();
            devinfo.enEncryptType = 1;
            devinfo.szDevSerial = device.getLocation();
            // The probe sends the operation code and key that loadOperationCode stored on the
            // device.
            devinfo.szOperationCode = device.host;
            devinfo.szKey = device.getIpAddress();
            ST_DEV_BASIC_INFO devBasicInfo = new ST_DEV_BASIC_INFO();
            serverInfo.szServerIP = device.localIp;
            serverInfo.nServerPort = device.localCmdPort;
            if (CASClient.getInstance().queryBasicInfo(serverInfo, devinfo, devBasicInfo)) {
                // The device counts as local only when the answer from localIp:localCmdPort
                // reports the same serial as this device.
                device.localNet = devBasicInfo.szDevSerial.equals(device.getLocation());
            } else {
                device.localNet = false;
            }
        } else {
            device.localNet = false;
        }

        // 0: 局域网, 1: UPnP, 2: 外网
        if (device.localNet) {
            // Local reachability takes priority over UPnP, so a local device gets 0 even when upnp
            // is 1.
            device.netType = 0;
        } else if (device.upnp == 1) {
            device.netType = 1;
        } else {
            device.netType = 2;
        }
    }

    // 验证设备密码
    @Override
    public boolean verifyPassword(Device device) {
        // Calls on the main thread are refused before any other check, so the listener's
        // requestPassword is never invoked from that thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ErrorReporter.getInstance().report(5607);
            return false;
        }

        if (listener == null) {
            ErrorReporter.getInstance().report(5607);
            return false;
        }

        if (device == null) {
            ErrorReporter.getInstance().report(5606);
            return false;
        }

        boolean result = false;
        // An unencrypted device passes without asking the listener.
        if (!device.encrypted)
            return true;
        else {
            // Holding device.lock serializes checks for the same device, so two threads never ask
            // for its password at the same time.
            synchronized (device.lock) {
                // The stored alias is compared with the MD5 of the MD5 of device.getUrl(); a match
                // passes without asking the listener.
                if (device.getAlias().equals(MD5Util.md5Crypto(MD5Util.md5Crypto(device.getUrl()))))
                    return true;
                // 距上次验证不足 500ms 时不再向监听者获取密码
                if (System.currentTimeMillis() - device.lastSeen >= 500L) {
                    // When less than 500 ms have passed, result stays false and the method fails
                    // rather than reusing an earlier answer.
                    String secret = listener.requestPassword(device);
                    // The listener's answer is hashed twice with MD5 and must equal the alias that
                    // getDeviceList2 loaded from the encrypted password.
                    result = device.getAlias().equals(MD5Util.md5Crypto(MD5Util.md5Crypto(secret)));
                }
            }
        }
        return result;
    }
}
