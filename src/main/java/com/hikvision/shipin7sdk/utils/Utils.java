/*
 * Gathers device facts. It reads the CPU serial from /proc/cpuinfo. It also joins the build
 * serial, the telephony device id and the CPU serial into one hashed hardware code, and it reports
 * a Base64 model name, the connection type and a fixed version name. getHardwareCode calls
 * getCPUSerial and hashes each part with MD5Util before hashing the joined result again.
 * inputStreamToString is a separate helper that joins a stream's lines into one string.
 */
package com.hikvision.shipin7sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.StringUtils;

public class Utils {
    /**
     * Log tag for the debug output of getHardwareCode and getHardwareName.
     */
    private static final String TAG = "Utils";

    /**
     * 功能：获取CPU序列号
     *
     * @return CPU序列号，序列号获取失败返回：0000000000000000
     */
    public static String getCPUSerial() {
        // cpuAddress starts as sixteen zeros and is returned unchanged when no Serial line is
        // found, the command fails or reading throws.
        String str = "", strCPU = "", cpuAddress = "0000000000000000";

        Process pp = null;
        InputStreamReader ir = null;
        LineNumberReader input = null;

        try {
            // Read CPU info
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            // At most 99 lines are read. The first line containing "Serial" wins, and the text
            // after its first colon is trimmed, so "Serial : 00ab" gives "00ab". A line with no
            // colon is kept whole because indexOf returns -1.
            for (int i = 1; i < 100; i++) {
                str = input.readLine();
                if (str != null) {
                    if (str.indexOf("Serial") >= 0) {
                        // Find Serial info
                        strCPU = StringUtils.substring(str, str.indexOf(":") + 1, str.length());
                        cpuAddress = strCPU.trim();
                        break;
                    }
                } else {
                    break;
                }
            }
        } catch (IOException ex) {
            // Exception handling
            ex.printStackTrace();
        } finally {
            // Release resource
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Destroying the process ends the shell command even when the loop stopped early at
            // the Serial line.
            if (pp != null) {
                pp.destroy();
            }
        }

        return cpuAddress;
    }

    /**
     * 功能：生成手机硬件识别码
     */
    public static String getHardwareCode(final Context context) {
        // 获取设备序列号
        String serial = android.os.Build.SERIAL;
        // Missing or placeholder values become sixteen zeros before hashing, so an absent serial
        // still adds a fixed part to the code.
        if (null == serial || serial.equals("")
                || serial.equals("unknown") || serial.equals("UNKNOWN")) {
            serial = "0000000000000000";
        }
        LogUtils.debugLog(TAG, "android.os.Build.SERIAL:" + serial);

        // 序列号采用MD5加密
        String md5Serial = MD5Util.md5Crypto(serial);
        LogUtils.debugLog(TAG, "android.os.Build.SERIAL:" + md5Serial);

        // 获取设备唯一标志
        String deviceId = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (null == deviceId || deviceId.equals("")
                || deviceId.equals("unknown") || deviceId.equals("UNKNOWN")) {
            deviceId = "0000000000000000";
        }
        LogUtils.debugLog(TAG, "deviceId:" + deviceId);

        // 设备标志采用MD5加密
        String md5DeviceId = MD5Util.md5Crypto(deviceId);
        LogUtils.debugLog(TAG, "deviceId:" + md5DeviceId);

        // 获取CPU序列号
        String cpuSerial = getCPUSerial();
        // getCPUSerial can return an empty string when the Serial line has nothing after its
        // colon; this maps that case to the same default.
        if (null == cpuSerial || cpuSerial.equals("")
                || cpuSerial.equals("unknown") || cpuSerial.equals("UNKNOWN")) {
            cpuSerial = "0000000000000000";
        }
        LogUtils.debugLog(TAG, cpuSerial);

        // 序列号采用MD5加密
        String md5CpuSerial = MD5Util.md5Crypto(cpuSerial);
        LogUtils.debugLog(TAG, md5CpuSerial);

        StringBuffer stringBuffer = new StringBuffer();
        // The order serial, device id, CPU serial is part of the code: swapping parts changes the
        // final hash.
        stringBuffer.append(md5Serial).append(md5DeviceId).append(md5CpuSerial);

        // 拼接结果再做MD5加密
        return MD5Util.md5Crypto(stringBuffer.toString());
    }

    /**
     * 获取设备名称（Base64编码）
     */
    public static String getHardwareName() {

        String hardwareName = android.os.Build.MODEL;
        // A null or blank model becomes "unknow". The UTF-8 bytes are Base64 encoded without line
        // breaks, so "Phone" becomes "UGhvbmU=".
        if (StringUtils.isEmpty(hardwareName) || StringUtils.isBlank(hardwareName)) {
            hardwareName = "unknow";
        }
        LogUtils.debugLog(TAG, "getHardwareName:" + hardwareName);
        String base64HardwareName = null;
        try {
            base64HardwareName = Base64.encodeToString(hardwareName.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            base64HardwareName = Base64.encodeToString(hardwareName.getBytes(), Base64.NO_WRAP);
        }
        return base64HardwareName;
    }

    /**
     * 获取联网类型,WIFI或者网络接入类型
     */
    public static String getTypeName(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
            if (null != mNetworkInfo) {
                // Wi-Fi returns the type name, such as "WIFI", and mobile returns the subtype
                // name, such as "LTE". Any other type, no active network or no ConnectivityManager
                // gives "UNKNOWN".
                int networkType = mNetworkInfo.getType();

                // 网络连接类型：WIFI网络
                if (ConnectivityManager.TYPE_WIFI == networkType) {

                    return mNetworkInfo.getTypeName();
                } else if (ConnectivityManager.TYPE_MOBILE == networkType) {

                    return mNetworkInfo.getSubtypeName();
                } else {

                    return "UNKNOWN";
                }
            } else {
                return "UNKNOWN";
            }
        } else {
            return "UNKNOWN";
        }

    }

    /**
     * 获取软件版本号
     */
    public static String getVersionName(Context context) {
        // The version is a constant; the context argument is not read.
        return "1.8.8";
    }

    public static String inputStreamToString(InputStream is) {
        String content = "";
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer buffer = new StringBuffer();
        String line;
        try {
            // Lines are joined without separators; a read error or OutOfMemoryError stops reading,
            // and the text collected so far is returned, never null.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        content = buffer.toString();
        return content;
    }
}
