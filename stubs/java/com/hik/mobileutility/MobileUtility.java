/*
 * Stand-in for the device utility library: it rates a device password and reads the device list
 * out of a device QR code.
 *
 * The QR text holds one device per line, its fields separated by ';':
 * {@code name;regType;address;port;domainName;userName;password}, where regType is 0 for
 * IP/Domain, 2 for IP Server and 3 for HiDDNS. Lines that do not have these seven fields, or whose
 * regType or port is not a number, are skipped.
 */
package com.hik.mobileutility;

import java.util.ArrayList;
import java.util.List;

public class MobileUtility {
    private static MobileUtility instance;

    public static synchronized MobileUtility getInstance() {
        if (instance == null) {
            instance = new MobileUtility();
        }
        return instance;
    }

    /**
     * Returns 0 for a risky password (empty, shorter than 8, the user name forwards or backwards,
     * or of one kind of character only), else 1, 2 or 3 for two, three or four kinds among
     * digits, lower case letters, upper case letters and other characters.
     */
    public int checkPasswordLevel(String password, String userName) {
        if (password == null || password.length() < 8) {
            return 0;
        }
        if (userName != null && (password.equalsIgnoreCase(userName)
                || password.equalsIgnoreCase(new StringBuilder(userName).reverse().toString()))) {
            return 0;
        }
        boolean digit = false, lower = false, upper = false, other = false;
        for (char c : password.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else {
                other = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        return kinds - 1;
    }

    public QrDeviceInfo[] getDeviceList(String qrText) {
        List<QrDeviceInfo> devices = new ArrayList<>();
        if (qrText != null) {
            for (String line : qrText.split("\r?\n")) {
                String[] fields = line.split(";", -1);
                if (fields.length != 7) {
                    continue;
                }
                try {
                    devices.add(new QrDeviceInfo(fields[0], Integer.parseInt(fields[1].trim()), fields[2],
                            Integer.parseInt(fields[3].trim()), fields[4], fields[5], fields[6]));
                } catch (NumberFormatException e) {
                    // not a device line
                }
            }
        }
        return devices.toArray(new QrDeviceInfo[0]);
    }
}
