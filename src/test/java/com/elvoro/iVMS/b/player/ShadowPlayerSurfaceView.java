/*
 * Replaces SurfaceView's holder so player code that draws on a surface can run under Robolectric
 * and be inspected. Each frame goes lockCanvas, then drawRect calls, then unlockCanvasAndPost. The
 * lock clears the rectangle list, drawRect records rectangles instead of painting them, and the
 * post publishes a copy and counts the frame. Tests read frames to see a stream advance and
 * colourAt to see what the last frame shows.
 */
package com.elvoro.iVMS.b.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * What a phone gives a SurfaceView and Robolectric does not: a valid Surface behind its holder,
 * with a 352x288 canvas that keeps the rectangles of the last frame drawn on it.
 */
@Implements(SurfaceView.class)
public class ShadowPlayerSurfaceView extends ShadowSurfaceView {
    /** Frames drawn so far. */
    public final AtomicInteger frames = new AtomicInteger();
    private final Bitmap screen = Bitmap.createBitmap(352, 288, Bitmap.Config.ARGB_8888);
    private final List<float[]> drawing = new ArrayList<>();
    /**
     * Volatile and replaced by a new list on each post, so a test thread reading it sees one whole
     * frame while the next is recorded into drawing.
     */
    private volatile List<float[]> shown = new ArrayList<>();
    private final SurfaceHolder holder = new FakeSurfaceHolder() {
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return true;
            }
        };

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            drawing.clear();
            return new Canvas(screen) {
                @Override
                public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                    drawing.add(new float[] {left, top, right, bottom, paint.getColor()});
                }
            };
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            shown = new ArrayList<>(drawing);
            frames.incrementAndGet();
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** The colour that the last frame shows at a point of the view. */
    public int colourAt(float x, float y) {
        List<float[]> rects = shown;
        // Walks from the last rectangle back, so a rectangle drawn later over an earlier one wins.
        // Bounds are half-open, and a point no rectangle covers gives 0.
        for (int i = rects.size() - 1; i >= 0; i--) {
            float[] r = rects.get(i);
            if (x >= r[0] && x < r[2] && y >= r[1] && y < r[3]) {
                return (int) r[4];
            }
        }
        return 0;
    }
}
