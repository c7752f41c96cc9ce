package com.elvoro.iVMS.b.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * What a phone gives a SurfaceView and Robolectric does not: a valid Surface behind its holder,
 * whose canvas draws into a bitmap the test can read.
 */
@Implements(SurfaceView.class)
public class ShadowPlayerSurfaceView extends ShadowSurfaceView {
    public final Bitmap screen = Bitmap.createBitmap(352, 288, Bitmap.Config.ARGB_8888);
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
            return new Canvas(screen);
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }
}
