/*
 * Stand-in for the audio codec library. Codec types 0 (G.722, 16 kHz), 1 and 2 (G.711, 8 kHz) and
 * 3 (G.726, 8 kHz) frame the audio as the app expects: 80, 160, 160 and 80 encoded bytes for 1280,
 * 320, 320 and 640 PCM bytes. The coding itself is plain: each encoded byte carries the high byte
 * of one PCM sample, the samples between are repeated.
 */
package com.hik.audiocodec;

import java.util.HashMap;
import java.util.Map;

public class AudioCodec {
    private static final int[] ENCODED = {80, 160, 160, 80};
    private static final int[] PCM = {1280, 320, 320, 640};
    private static AudioCodec instance;
    private final Map<Integer, Integer> types = new HashMap<>();
    private int nextHandle;

    public static synchronized AudioCodec getInstance() {
        if (instance == null) {
            instance = new AudioCodec();
        }
        return instance;
    }

    private synchronized int open(int type) {
        if (type < 0 || type >= ENCODED.length) {
            return -1;
        }
        types.put(nextHandle, type);
        return nextHandle++;
    }

    public int OpenAudioDecoder(int type) {
        return open(type);
    }

    public int OpenAudioEncoder(int type) {
        return open(type);
    }

    public synchronized void CloseAudioDecoder(int handle) {
        types.remove(handle);
    }

    public synchronized void CloseAudioEncoder(int handle) {
        types.remove(handle);
    }

    /** Returns the PCM length written to out, or -1. */
    public synchronized int DecodeAudioData(int handle, byte[] in, int inLength, byte[] out) {
        Integer type = types.get(handle);
        if (type == null || inLength < ENCODED[type] || out.length < PCM[type]) {
            return -1;
        }
        int step = PCM[type] / ENCODED[type];
        for (int i = 0; i < PCM[type]; i += 2) {
            out[i] = 0;
            out[i + 1] = in[i / step];
        }
        return PCM[type];
    }

    /** Returns the encoded length written to out, or -1. */
    public synchronized int EncodeAudioData(int handle, byte[] pcm, int length, byte[] out) {
        Integer type = types.get(handle);
        if (type == null || length < PCM[type] || out.length < ENCODED[type]) {
            return -1;
        }
        int step = PCM[type] / ENCODED[type];
        for (int i = 0; i < ENCODED[type]; i++) {
            out[i] = pcm[i * step + 1];
        }
        return ENCODED[type];
    }
}
