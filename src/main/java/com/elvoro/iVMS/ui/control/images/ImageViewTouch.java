/*
 * Shows a bitmap through an image matrix with zoom and pan. The drawn matrix is baseMatrix, which
 * fits the possibly rotated bitmap centred in the view at no more than 3x, followed by suppMatrix,
 * which holds the user's zoom and pan. setImageState computes the base matrix and the scale
 * limits. If the view has no width yet, it instead stores a runnable that onLayout runs once sizes
 * exist. Every onLayout with a bitmap recomputes the base matrix and resets suppMatrix, so a
 * layout pass discards the current zoom. Zoom helpers change suppMatrix and redraw, and center
 * removes gaps at the edges or centres an image smaller than the view.
 */
package com.elvoro.iVMS.ui.control.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

class ImageViewTouch extends ImageView {
    /**
     * -1 until the first onLayout; setImageState divides by these to get maxScale.
     */
    int viewWidth;
    int viewHeight;

    float minScale;
    float maxScale;
    float fitScale;

    protected final RotatableBitmap bitmapState;

    protected Matrix baseMatrix = new Matrix();
    protected Matrix suppMatrix = new Matrix();

    protected final Matrix displayMatrix = new Matrix();
    /**
     * Scratch buffer reused by every getMatrixScale call.
     */
    private final float[] matrixValues = new float[9];

    /**
     * Holds at most one deferred setImageState request; a newer request replaces an older one.
     */
    private Runnable pendingLayout = null;

    private ImageViewMarker callback;

    protected Handler handler = new Handler();

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.bitmapState = new RotatableBitmap(null);
        
        this.viewWidth = -1;
        this.viewHeight = -1;
        
        // MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouch(Context context) {
        super(context);

        this.bitmapState = new RotatableBitmap(null);
        
        this.viewWidth = -1;
        this.viewHeight = -1;
        
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Index 0 is the X scale entry, which equals the zoom factor only while the matrix has no
     * rotation or skew; suppMatrix here only receives scales and translations.
     */
    private float getMatrixScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        return matrixValues[0];
    }

    private void setBitmap(Bitmap bitmap, int rotation_degrees) {
        // The super call is needed because this class's setImageBitmap calls back into setBitmap,
        // so calling it here would recurse without end.
        super.setImageBitmap(bitmap);
        
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setDither(true);
        }

        Bitmap old = bitmapState.bitmap;
        bitmapState.bitmap = bitmap;
        bitmapState.rotation = rotation_degrees;
        
        if (old != null && old != bitmap && this.callback != null) {
            ImageViewMarker currentCallback = this.callback;
        }
    }

    private void computeBaseMatrix(RotatableBitmap aBitmap, Matrix aMatrix) {
        // Holds the view's width, not the bitmap's; the same holds for the height below.
        float bitmapWidth = getWidth();
        float bitmapHeight = getHeight();

        float bitmapTotalWidth = aBitmap.getRotatedHeight();
        float bitmapTotalHeight = aBitmap.getRotatedWidth();

        aMatrix.reset();

        // Takes the smaller of the two fit ratios, each capped at 3. For a view of 1080x1920 with
        // extents 540 and 480, the ratios are 2 and 4, which become 2 and 3, so the scale is 2.
        float scale = Math.min(Math.min(bitmapWidth / bitmapTotalWidth, 3f), Math.min(bitmapHeight / bitmapTotalHeight, 3f));
        
        Matrix m = new Matrix();
        // For a rotated bitmap, the centre is moved to the origin, rotated, and then moved back so
        // the rotated bounds start at the origin.
        if (aBitmap.rotation != 0) {
            m.preTranslate(-(aBitmap.bitmap.getWidth() / 2), -(aBitmap.bitmap.getHeight() / 2));
            m.postRotate(aBitmap.rotation);
            m.postTranslate((aBitmap.getRotatedHeight() / 2), (aBitmap.getRotatedWidth() / 2));
        }
        
        aMatrix.postConcat(m);
        
        aMatrix.postScale(scale, scale);

        // Centres the scaled image. In the example above, x gets (1080 - 1080) / 2 = 0 and y gets
        // (1920 - 960) / 2 = 480.
        aMatrix.postTranslate((bitmapWidth - (bitmapTotalWidth * scale)) / 2F, (bitmapHeight - (bitmapTotalHeight * scale)) / 2F);
    }

    void setImageState(RotatableBitmap aBitmap, boolean clearSuppMatrix) {
        // Before the first layout the width is 0, so the work is deferred to onLayout.
        if (getWidth() <= 0) {
            pendingLayout = new ZoomRunnable(this, aBitmap, clearSuppMatrix);

        } else {
            if (aBitmap.bitmap != null) {
                computeBaseMatrix(aBitmap, baseMatrix);
                setBitmap(aBitmap.bitmap, aBitmap.rotation);
            } else {
                baseMatrix.reset();

                setImageBitmap(null);
            }

            // With false, the user's current zoom and pan survive the new bitmap.
            if (clearSuppMatrix) {
                suppMatrix.reset();
            }

            setImageMatrix(getDisplayMatrix());

            // Four times the larger extent-to-view ratio, e.g. an extent of 2000 in a 1000 px view
            // gives 8; with no bitmap the limit is 1.
            this.maxScale = (bitmapState.bitmap == null ? 1f : Math.max((bitmapState.getRotatedHeight() / (float) viewWidth),
                    (bitmapState.getRotatedWidth() / (float) viewHeight)) * 4.0F);

            // mapRadius(1) returns the base scale even when the matrix is rotated. A scale of 0.5
            // gives minScale 2 and fitScale 0.5, and any scale of 1 or more gives minScale 1.
            float scale = this.baseMatrix.mapRadius(1f);
            this.minScale = (scale < 1 ? 1f : 1 / scale);
            this.fitScale = scale;
        }
    }

    private void translateBy(float x, float y) {
        suppMatrix.postTranslate(x, y);
    }

    private void zoomAt(float scale, float centerX, float centerY) {
        // Only the upper limit is applied here; minScale is not checked.
        scale = (scale > maxScale ? maxScale : scale);
        // The change is relative to the current zoom, e.g. a zoom of 2 with a target of 3 posts a
        // factor of 1.5.
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getDisplayMatrix());
        center();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Routes through setBitmap with rotation 0 so bitmapState stays in step, but the base
        // matrix is not recomputed.
        setBitmap(bitmap, 0);
    }

    protected final void center() {
        if (bitmapState.bitmap == null) {
            return;
        }

        float deltaY = 0;
        float deltaX = 0;

        Matrix m = getDisplayMatrix();

        // The unrotated bitmap bounds are mapped through the full display matrix to find where the
        // image lands on screen.
        RectF rect = new RectF(0, 0, bitmapState.bitmap.getWidth(), bitmapState.bitmap.getHeight());
        m.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        int currentHeight = getHeight();
        if (height < currentHeight) {
            // A shorter image is centred, e.g. height 800 in a 1000 px view with top 50 moves by
            // 100 - 50 = 50.
            deltaY = (currentHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            // A taller image is pushed up or down only as far as needed to close a gap at the top
            // or the bottom.
            deltaY = -rect.top;
        } else if (rect.bottom < currentHeight) {
            deltaY = getHeight() - rect.bottom;
        }

        int currentWidth = getWidth();
        if (width < currentWidth) {
            deltaX = (currentWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < currentWidth) {
            deltaX = currentWidth - rect.right;
        }

        translateBy(deltaX, deltaY);

        setImageMatrix(getDisplayMatrix());
    }

    protected final void zoomTo(float scale) {
        final float x = getWidth() / 2F;
        final float y = getHeight() / 2F;

        zoomAt(scale, x, y);
    }

    protected final void panBy(float dx, float dy) {
        translateBy(dx, dy);
        setImageMatrix(getDisplayMatrix());
    }

    protected final void zoomToPoint(float scale, float pivotX, float pivotY) {

        final float curX = getWidth() / 2F;
        final float curY = getHeight() / 2F;

        // The pivot is first panned to the view centre and the zoom then happens about the centre,
        // so the chosen point ends up in the middle.
        panBy(curX - pivotX, curY - pivotY);
        zoomAt(scale, curX, curY);
    }

    protected final void animateScale(float scale1, float scale2, float centerX, float centerY) {
        // The animation only transforms the drawn output for 300 ms and leaves both matrices
        // unchanged; its end is handled by ZoomAnimationListener.
        ScaleAnimation scaleAnim = new ScaleAnimation(scale1, scale2, scale1, scale2, centerX, centerY);
        scaleAnim.setDuration(300);
        scaleAnim.setAnimationListener(new ZoomAnimationListener(this));
        startAnimation(scaleAnim);
    }

    public final void resetBitmap(Bitmap aBitmap) {
        // Passing true clears any zoom and pan along with the new bitmap.
        setImageState(new RotatableBitmap(aBitmap), true);
    }

    protected final float getScale() {
        // Reads only the user zoom, so 1 means the fitted size set by the base matrix.
        return getMatrixScale(suppMatrix);
    }

    protected final void scaleAround(float aScale, float aCenterX, float aCenterY) {
        // Unlike zoomAt, this applies no maxScale limit and does not re-centre.
        float offsetScale = aScale / getScale();
        suppMatrix.postScale(offsetScale, offsetScale, aCenterX, aCenterY);
        setImageMatrix(getDisplayMatrix());
    }

    protected final Matrix getDisplayMatrix() {
        // The returned object is reused by every call, so a caller must copy it to keep a value.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    protected final void scaleWithoutRedraw(float scale, float centerX, float centerY) {
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        // The recomputed matrix is not passed to setImageMatrix, so nothing on screen changes
        // until a later redraw.
        getDisplayMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = right - left;
        viewHeight = bottom - top;

        Runnable r = pendingLayout;
        if (r != null) {
            // Cleared before running so the deferred request runs only once.
            pendingLayout = null;
            r.run();
        }

        if (bitmapState.bitmap != null) {
            computeBaseMatrix(bitmapState, baseMatrix);

            // Every layout pass with a bitmap discards the user's zoom and pan.
            suppMatrix.reset();
            setImageMatrix(getDisplayMatrix());
        }
    }
}
