/*
 * Stand-in for the stream converter library: a converter takes the stream header at Create, opens
 * the output file at Start, appends the stream packets it is given and closes the file at Stop.
 * The file is "IREC", the header's length and the header, then each packet's length and the
 * packet, which the stand-in PlayM4 Player opens in file mode.
 */
package com.hik.streamconvert;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class StreamConvert {
    private static StreamConvert instance;
    private final Map<Integer, byte[]> headers = new HashMap<>();
    private final Map<Integer, DataOutputStream> outputs = new HashMap<>();
    private int nextHandle;

    public static synchronized StreamConvert getInstance() {
        if (instance == null) {
            instance = new StreamConvert();
        }
        return instance;
    }

    public synchronized int Create(byte[] header, int headerLength, int type) {
        if (header == null || headerLength <= 0 || headerLength > header.length) {
            return -1;
        }
        byte[] copy = new byte[headerLength];
        System.arraycopy(header, 0, copy, 0, headerLength);
        headers.put(nextHandle, copy);
        return nextHandle++;
    }

    public synchronized boolean SetSecretKey(int handle, int type, byte[] key, int keyBits) {
        return headers.containsKey(handle) && key != null && keyBits == 8 * key.length;
    }

    public synchronized boolean Start(int handle, byte[] reserved, String path) {
        byte[] header = headers.get(handle);
        if (header == null || outputs.containsKey(handle)) {
            return false;
        }
        try {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
            out.writeBytes("IREC");
            out.writeInt(header.length);
            out.write(header);
            outputs.put(handle, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized boolean InputData(int handle, byte[] data, int length) {
        DataOutputStream out = outputs.get(handle);
        try {
            out.writeInt(length);
            out.write(data, 0, length);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public synchronized boolean Stop(int handle) {
        DataOutputStream out = outputs.remove(handle);
        try {
            out.close();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public synchronized void Release(int handle) {
        if (outputs.containsKey(handle)) {
            Stop(handle);
        }
        headers.remove(handle);
    }
}
