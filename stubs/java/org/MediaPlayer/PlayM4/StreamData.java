/*
 * Stand-in part (not a PlayM4 class): the stream bytes that the stand-in Player decodes, as the
 * stream stand-ins send them. A stream is one header packet (data type 1, 40 bytes: at byte 8 the
 * kind 2, at bytes 12 and 16 the picture width and height as big-endian ints), then data packets
 * (data type 2) that each start with their stream time in epoch milliseconds (a big-endian long)
 * and the number of their source (an int), which gives the picture its colour: the left half
 * shows that colour, the right half its inverse. A recording file that StreamConvert writes is
 * "IREC", the header's length and the header, then each packet's length and the packet.
 */
package org.MediaPlayer.PlayM4;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.ByteBuffer;

public final class StreamData {
    public static final int HEADER_LENGTH = 40;
    public static final int FRAME_LENGTH = 512;
    /** milliseconds between two frames of a stream */
    public static final int FRAME_INTERVAL = 40;
    private static final long YEAR_2000 = 946684800000L;
    private static final long YEAR_2100 = 4102444800000L;

    private static volatile Context network;

    private StreamData() {
    }

    /** The cloud clients' sessions go over the network of the app that initialised them. */
    public static void useNetworkOf(Context context) {
        network = context.getApplicationContext();
    }

    /** Whether that app's phone has a connected network (true before any cloud client starts). */
    public static boolean online() {
        Context context = network;
        if (context == null) {
            return true;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static byte[] header(int width, int height) {
        return ByteBuffer.allocate(HEADER_LENGTH).put(8, (byte) 2).putInt(12, width).putInt(16, height).array();
    }

    public static byte[] frame(long time, int source) {
        return ByteBuffer.allocate(FRAME_LENGTH).putLong(time).putInt(source).array();
    }

    /** {width, height} of a header, or null when it tells none */
    static int[] size(byte[] header, int length) {
        if (header == null || length < 20) {
            return null;
        }
        int width = ByteBuffer.wrap(header).getInt(12);
        int height = ByteBuffer.wrap(header).getInt(16);
        return width > 0 && width <= 8192 && height > 0 && height <= 8192 ? new int[] {width, height} : null;
    }

    /** The stream time of a packet, or -1 when it carries none. */
    static long time(byte[] data, int length) {
        long time = length >= 12 ? ByteBuffer.wrap(data).getLong(0) : -1;
        return time >= YEAR_2000 && time < YEAR_2100 ? time : -1;
    }

    /** The colour of a packet's picture, from its source number. */
    static int colour(byte[] data, int length) {
        return length >= 12 ? (ByteBuffer.wrap(data).getInt(8) * 0x9E3779B1) >>> 8 : 0x808080;
    }

    /**
     * A stream source: a thread that sends the header and then one frame every FRAME_INTERVAL ms,
     * either live (frames stamped with the current time) or from start to end, then finished.
     */
    public static class Session extends Thread {
        public interface Sink {
            void onData(int type, byte[] data, int length);
        }

        private final Sink sink;
        private final int colour;
        private final long end;
        private volatile long time;
        private volatile boolean closed;
        public volatile boolean paused;

        /**
         * end &lt; 0 makes a live session; a recording is sent as fast as the sink takes it, up to
         * eight times its pace. A session breaks off when the phone loses its network.
         */
        public Session(Sink sink, int colour, long start, long end) {
            this.sink = sink;
            this.colour = colour;
            this.end = end;
            this.time = start;
            setDaemon(true);
        }

        @Override
        public void run() {
            byte[] header = header(704, 576);
            sink.onData(1, header, header.length);
            while (!closed && (end < 0 || time <= end)) {
                if (!online()) {
                    return;
                }
                if (!paused) {
                    byte[] frame = frame(end < 0 ? System.currentTimeMillis() : time, colour);
                    sink.onData(2, frame, frame.length);
                    time += FRAME_INTERVAL;
                }
                try {
                    sleep(end < 0 ? FRAME_INTERVAL : FRAME_INTERVAL / 8);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (!closed) {
                onFinished();
            }
        }

        /** Called on the session's thread once the last frame of a recording is sent. */
        protected void onFinished() {
        }

        public void close() {
            closed = true;
            interrupt();
        }
    }
}
