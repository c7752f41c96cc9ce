package org.MediaPlayer.PlayM4;

import java.nio.ByteBuffer;

/**
 * Stand-in part (not a PlayM4 class): the bytes that the stream stand-ins (device SDK, CAS, RTSP)
 * send and that the stand-in Player decodes and the stand-in StreamConvert writes to a file. A
 * stream is one header packet (data type 1: "IMKH", the picture size) and then frame packets (data
 * type 2: "FRAM", the frame's time in ms since 1970 and its colour, then filler). A picture shows
 * the frame's colour on its left half and the inverse colour on its right half.
 */
public final class StreamData {
    public static final int HEADER_LENGTH = 40;
    public static final int FRAME_LENGTH = 512;
    /** milliseconds between two frames of a stream */
    public static final int FRAME_INTERVAL = 100;

    private StreamData() {
    }

    public static byte[] header(int width, int height) {
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH);
        buffer.put("IMKH".getBytes()).putInt(width).put((byte) 2).position(12);
        buffer.putInt(height);
        return buffer.array();
    }

    public static byte[] frame(long time, int colour) {
        return ByteBuffer.allocate(FRAME_LENGTH).put("FRAM".getBytes()).putLong(time).putInt(colour).array();
    }

    static boolean isHeader(byte[] data, int length) {
        return length >= HEADER_LENGTH && data[0] == 'I' && data[1] == 'M' && data[2] == 'K' && data[3] == 'H';
    }

    static int width(byte[] header) {
        return ByteBuffer.wrap(header).getInt(4);
    }

    static int height(byte[] header) {
        return ByteBuffer.wrap(header).getInt(12);
    }

    /** Offset of the next frame at or after from, or -1. */
    static int nextFrame(byte[] data, int from, int length) {
        for (int i = from; i + 16 <= length; i++) {
            if (data[i] == 'F' && data[i + 1] == 'R' && data[i + 2] == 'A' && data[i + 3] == 'M') {
                return i;
            }
        }
        return -1;
    }

    static long time(byte[] data, int offset) {
        return ByteBuffer.wrap(data).getLong(offset + 4);
    }

    static int colour(byte[] data, int offset) {
        return ByteBuffer.wrap(data).getInt(offset + 12);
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
        private final long start;
        private final long end;
        private volatile long time;
        private volatile boolean closed;
        public volatile boolean paused;

        /** end &lt; 0 makes a live session */
        public Session(Sink sink, int colour, long start, long end) {
            this.sink = sink;
            this.colour = colour;
            this.start = start;
            this.end = end;
            this.time = start;
            setDaemon(true);
        }

        @Override
        public void run() {
            byte[] header = header(704, 576);
            sink.onData(1, header, header.length);
            while (!closed && (end < 0 || time <= end)) {
                if (!paused) {
                    byte[] frame = frame(end < 0 ? System.currentTimeMillis() : time, colour);
                    sink.onData(2, frame, frame.length);
                    time += FRAME_INTERVAL;
                }
                try {
                    sleep(FRAME_INTERVAL);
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

        /** Percent of the recording sent, 100 at its end. */
        public int position() {
            return end < 0 ? 0 : (int) Math.min(100, Math.max(0, (time - start) * 100 / Math.max(1, end - start)));
        }

        public void close() {
            closed = true;
            interrupt();
        }
    }
}
