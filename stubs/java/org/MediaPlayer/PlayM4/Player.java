/*
 * Stand-in for the PlayM4 player/decoder library. A plain decoder of StreamData bytes: a port
 * opens a stream (header, then inputData) or a recorded file, keeps a clock that follows pause and
 * speed, fires the display callback for each shown frame and the end callback at the end, draws
 * the shown frame (through the display region) on the surface when it gives a canvas, and gives a
 * snapshot as a JPEG of the shown frame.
 */
package org.MediaPlayer.PlayM4;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

public class Player {
    public static class MPInteger {
        public int value;
    }

    public static class MPRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class MPSystemTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
    }

    private static final int ERR_PARA = 2;
    private static final int ERR_ORDER = 3;
    private static final int ERR_OPEN = 4;
    private static final int ERR_BUF = 5;

    private static Player instance;
    private final Port[] ports = new Port[32];

    private static final class Port {
        int error;
        int width = 704;
        int height = 576;
        boolean opened;
        SurfaceHolder holder;
        PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerPlayEndCB endCB;
        PlayerCallBack.PlayerFileRefCB refCB;
        boolean playing;
        boolean paused;
        int speed; // the rate is 2^speed
        long mediaBase = -1; // clock: media time at realBase
        long realBase;
        long shown = -1; // time of the newest frame
        int colour = 0x808080;
        MPRect region;
        List<long[]> frames; // file mode: {time, colour}
        int next;
        Thread fileThread;
    }

    public static synchronized Player getInstance() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }

    public synchronized int getPort() {
        for (int i = 0; i < ports.length; i++) {
            if (ports[i] == null) {
                ports[i] = new Port();
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean freePort(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        stop(port);
        ports[port] = null;
        return true;
    }

    private synchronized Port port(int port) {
        return port >= 0 && port < ports.length ? ports[port] : null;
    }

    private boolean fail(Port p, int error) {
        if (p != null) {
            p.error = error;
        }
        return false;
    }

    public int getLastError(int port) {
        Port p = port(port);
        return p == null ? ERR_PARA : p.error;
    }

    /**
     * Unlike the library, which decrypts the stream with the key, this stub keeps nothing: it only
     * checks that keyBits equals the key's length in bits, and type is ignored.
     */
    public boolean setSecretKey(int port, int type, byte[] key, int keyBits) {
        Port p = port(port);
        return p != null && key != null && keyBits == key.length * 8 || fail(p, ERR_PARA);
    }

    /**
     * The mode is ignored and only the port is checked, where the library switches between
     * real-time and file stream handling.
     */
    public boolean setStreamOpenMode(int port, int mode) {
        return port(port) != null;
    }

    /**
     * bufferSize is ignored in this stub: inputData treats the buffer as full when a packet is
     * more than a second ahead of the clock, not by the byte count the library allots.
     */
    public boolean openStream(int port, byte[] header, int headerLength, int bufferSize) {
        Port p = port(port);
        if (p == null || header == null || p.opened) {
            return fail(p, p == null ? ERR_PARA : ERR_ORDER);
        }
        int[] size = StreamData.size(header, headerLength);
        if (size != null) {
            p.width = size[0];
            p.height = size[1];
        }
        p.opened = true;
        return true;
    }

    public boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB callback) {
        Port p = port(port);
        if (p != null) {
            p.displayCB = callback;
        }
        return p != null;
    }

    public boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB callback) {
        Port p = port(port);
        if (p != null) {
            p.endCB = callback;
        }
        return p != null;
    }

    public boolean setFileRefCB(int port, PlayerCallBack.PlayerFileRefCB callback) {
        Port p = port(port);
        if (p != null) {
            p.refCB = callback;
        }
        return p != null;
    }

    public boolean play(int port, SurfaceHolder holder) {
        Port p = port(port);
        if (p == null || !p.opened) {
            return fail(p, ERR_ORDER);
        }
        synchronized (p) {
            p.holder = holder;
            p.playing = true;
            p.realBase = System.currentTimeMillis();
            if (p.frames != null && p.fileThread == null) {
                p.fileThread = new Thread(() -> playFile(port, p), "PlayM4 file " + port);
                p.fileThread.start();
            }
        }
        return true;
    }

    /**
     * Stream mode: a frame is taken while it is at most a second ahead of the clock (else the
     * buffer is full: false) and shown; null data with length -1 marks the end.
     */
    public boolean inputData(int port, byte[] data, int length) {
        Port p = port(port);
        if (p == null || !p.opened || !p.playing) {
            return fail(p, ERR_ORDER);
        }
        if (data == null && length == -1) {
            if (p.endCB != null) {
                p.endCB.onPlayEnd(port);
            }
            return true;
        }
        long time = StreamData.time(data, length);
        synchronized (p) {
            if (p.mediaBase >= 0 && time > running(p) + 1000) {
                return fail(p, ERR_BUF);
            }
        }
        show(port, p, time < 0 ? System.currentTimeMillis() : time, StreamData.colour(data, length));
        return true;
    }

    private void show(int port, Port p, long time, int colour) {
        synchronized (p) {
            if (p.mediaBase < 0) {
                p.mediaBase = time;
                p.realBase = System.currentTimeMillis();
            }
            p.shown = time;
            p.colour = colour;
            if (p.paused) {
                return;
            }
        }
        draw(p);
        if (p.displayCB != null) {
            // The display callback gets null data and size 0 here, where the library hands over
            // the decoded picture bytes.
            p.displayCB.onDisplay(port, null, 0, p.width, p.height, (int) time, 0, 0);
        }
    }

    /**
     * Only StreamData packets are understood. Instead of a decoded picture, the left half is
     * filled with the packet's colour and the right half with its inverse, seen through the
     * display region.
     */
    private void draw(Port p) {
        SurfaceHolder holder = p.holder;
        Canvas canvas = holder == null ? null : holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        MPRect r = p.region;
        RectF src = r == null ? new RectF(0, 0, p.width, p.height) : new RectF(r.left, r.top, r.right, r.bottom);
        float sx = canvas.getWidth() / src.width();
        float sy = canvas.getHeight() / src.height();
        Paint paint = new Paint();
        for (int half = 0; half < 2; half++) {
            paint.setColor(0xff000000 | (half == 0 ? p.colour : ~p.colour));
            float left = half * p.width / 2f;
            canvas.drawRect((left - src.left) * sx, -src.top * sy, (left + p.width / 2f - src.left) * sx,
                    (p.height - src.top) * sy, paint);
        }
        holder.unlockCanvasAndPost(canvas);
    }

    /** The clock: media time that has run since the first frame, at the speed, without pauses. */
    private long running(Port p) {
        long t = p.mediaBase;
        if (p.playing && !p.paused) {
            t += (long) ((System.currentTimeMillis() - p.realBase) * Math.pow(2, p.speed));
        }
        return t;
    }

    /** Media time of the shown frame: the clock, held back to the newest frame of a stream. */
    private long clock(Port p) {
        synchronized (p) {
            if (p.mediaBase < 0) {
                return -1;
            }
            return p.frames == null ? Math.min(running(p), p.shown) : running(p);
        }
    }

    private void anchor(Port p) {
        synchronized (p) {
            if (p.mediaBase >= 0) {
                p.mediaBase = running(p);
            }
            p.realBase = System.currentTimeMillis();
        }
    }

    public boolean stop(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        Thread thread;
        synchronized (p) {
            p.playing = false;
            thread = p.fileThread;
            p.fileThread = null;
        }
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
        }
        return true;
    }

    public boolean closeStream(int port) {
        Port p = port(port);
        if (p != null) {
            p.opened = false;
        }
        return p != null;
    }

    public boolean closeFile(int port) {
        Port p = port(port);
        if (p != null) {
            p.opened = false;
            p.frames = null;
        }
        return p != null;
    }

    public boolean pause(int port, int pause) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return fail(p, ERR_ORDER);
        }
        anchor(p);
        p.paused = pause == 1;
        return true;
    }

    public boolean fast(int port) {
        return changeSpeed(port, 1);
    }

    public boolean slow(int port) {
        return changeSpeed(port, -1);
    }

    private boolean changeSpeed(int port, int step) {
        Port p = port(port);
        if (p == null || !p.playing || Math.abs(p.speed + step) > 4) {
            return fail(p, ERR_ORDER);
        }
        anchor(p);
        p.speed += step;
        return true;
    }

    /**
     * Checks only the port and play state. No audio is decoded or played, unlike in the library.
     */
    public boolean playSound(int port) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return fail(p, ERR_ORDER);
        }
        return true;
    }

    /**
     * Always true; this stub has no sound to stop.
     */
    public boolean stopSound() {
        return true;
    }

    public boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        Port p = port(port);
        if (p == null || !p.opened) {
            return fail(p, ERR_ORDER);
        }
        width.value = p.width;
        height.value = p.height;
        return true;
    }

    /**
     * The JPEG shows the two colour halves of the shown packet, not a decoded video frame as in
     * the library.
     */
    public boolean getJPEG(int port, byte[] buffer, int bufferSize, MPInteger outLength) {
        Port p = port(port);
        if (p == null || p.shown < 0) {
            return fail(p, ERR_ORDER);
        }
        BufferedImage image = new BufferedImage(p.width, p.height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(p.colour & 0xffffff));
        g.fillRect(0, 0, p.width / 2, p.height);
        g.setColor(new Color(~p.colour & 0xffffff));
        g.fillRect(p.width / 2, 0, p.width - p.width / 2, p.height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            return fail(p, ERR_BUF);
        }
        if (out.size() > bufferSize) {
            return fail(p, ERR_BUF);
        }
        System.arraycopy(out.toByteArray(), 0, buffer, 0, out.size());
        outLength.value = out.size();
        return true;
    }

    /**
     * regionNum and enable are ignored here: every call sets the region (null for the whole
     * picture) and the surface, where the library turns a region on or off by enable.
     */
    public boolean setDisplayRegion(int port, int regionNum, MPRect rect, SurfaceHolder holder, int enable) {
        Port p = port(port);
        if (p == null || !p.opened) {
            return fail(p, ERR_ORDER);
        }
        if (rect != null && (rect.left < 0 || rect.top < 0 || rect.right > p.width || rect.bottom > p.height
                || rect.right <= rect.left || rect.bottom <= rect.top)) {
            return fail(p, ERR_PARA);
        }
        p.region = rect;
        p.holder = holder;
        return true;
    }

    public boolean setVideoWindow(int port, int regionNum, SurfaceHolder holder) {
        Port p = port(port);
        if (p != null) {
            p.holder = holder;
        }
        return p != null;
    }

    public boolean getSystemTime(int port, MPSystemTime time) {
        Port p = port(port);
        long t = p == null ? -1 : clock(p);
        if (t < 0) {
            return fail(p, ERR_ORDER);
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        time.year = c.get(Calendar.YEAR);
        time.month = c.get(Calendar.MONTH) + 1;
        time.day = c.get(Calendar.DAY_OF_MONTH);
        time.hour = c.get(Calendar.HOUR_OF_DAY);
        time.min = c.get(Calendar.MINUTE);
        time.sec = c.get(Calendar.SECOND);
        return true;
    }

    /** File mode: a recording that StreamConvert wrote. */
    public boolean openFile(int port, String path) {
        // Only the IREC layout that StreamConvert writes is read, and the whole file is loaded at
        // once. Any other file gives ERR_OPEN, where the library opens recorded media files.
        Port p = port(port);
        List<long[]> frames = new ArrayList<>();
        int[] size = null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] magic = new byte[4];
            in.readFully(magic);
            if (p != null && !p.opened && "IREC".equals(new String(magic, "US-ASCII"))) {
                byte[] header = new byte[in.readInt()];
                in.readFully(header);
                size = StreamData.size(header, header.length);
                while (in.available() > 0) {
                    byte[] packet = new byte[in.readInt()];
                    in.readFully(packet);
                    long time = StreamData.time(packet, packet.length);
                    if (time >= 0) {
                        frames.add(new long[] {time, StreamData.colour(packet, packet.length)});
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            return fail(p, ERR_OPEN);
        }
        if (frames.isEmpty()) {
            return fail(p, ERR_OPEN);
        }
        if (size != null) {
            p.width = size[0];
            p.height = size[1];
        }
        p.frames = frames;
        p.next = 0;
        p.mediaBase = frames.get(0)[0];
        p.opened = true;
        if (p.refCB != null) {
            p.refCB.onFileRefDone(port);
        }
        return true;
    }

    private void playFile(int port, Port p) {
        while (true) {
            long[] due = null;
            boolean end;
            synchronized (p) {
                if (!p.playing || p.frames == null) {
                    return;
                }
                end = p.next >= p.frames.size();
                if (!end && clock(p) >= p.frames.get(p.next)[0]) {
                    due = p.frames.get(p.next++);
                }
            }
            if (end) {
                if (p.endCB != null) {
                    p.endCB.onPlayEnd(port);
                }
                return;
            }
            if (due != null) {
                show(port, p, due[0], (int) due[1]);
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public long getFileTime(int port) {
        Port p = port(port);
        if (p == null || p.frames == null) {
            fail(p, ERR_ORDER);
            return -1;
        }
        return p.frames.get(p.frames.size() - 1)[0] - p.frames.get(0)[0];
    }

    public int getFileTotalFrames(int port) {
        Port p = port(port);
        if (p == null || p.frames == null) {
            fail(p, ERR_ORDER);
            return -1;
        }
        return p.frames.size();
    }

    public int getPlayedTime(int port) {
        Port p = port(port);
        if (p == null || p.frames == null) {
            fail(p, ERR_ORDER);
            return -1;
        }
        return (int) (Math.min(clock(p), p.frames.get(p.frames.size() - 1)[0]) - p.frames.get(0)[0]);
    }

    public boolean setCurrentFrameNum(int port, int frame) {
        Port p = port(port);
        if (p == null || p.frames == null || frame < 0 || frame >= p.frames.size()) {
            return fail(p, ERR_PARA);
        }
        synchronized (p) {
            p.next = frame;
            p.mediaBase = p.frames.get(frame)[0];
            p.realBase = System.currentTimeMillis();
        }
        return true;
    }
}
