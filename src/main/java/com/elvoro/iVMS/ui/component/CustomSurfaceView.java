/*
 * Keeps a visible rectangle (currentRect) measured against the view's laid-out bounds
 * (originalRect) and moves or resizes it from touch: one finger drags it, two fingers pinch the
 * zoom between 1 and 8, and a quick second tap toggles the zoom between 1 and 8. Each change is
 * sent to the PairChangeListener as the pair of rectangles, and no touch is handled while that
 * listener is null. scaleX and scaleY hold the anchor point as fractions of currentRect, and
 * applyZoom uses them to split the size change between the two sides. clampRect runs after every
 * move or resize. onLayout refreshes originalRect and, on a real change, resets the zoom.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * Custom surface view. Support scale and zoom
 */
public class CustomSurfaceView extends SurfaceView {

    /**
     * Position of the dragging pointer at the previous step, used to turn each ACTION_MOVE into a
     * delta.
     */
    private float lastY = 0;
    private float lastX = 0;

    /**
     * Anchor as a fraction of currentRect's width and height. applyZoom moves the left edge by
     * scaleX times the width change, so the point at that fraction stays in place.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;

    /**
     * Finger distance at the previous pinch step, so each ACTION_MOVE applies only the change
     * since then.
     */
    private float lastSpacing = 0;

    /**
     * Ratio of the current size to the original size, kept between 1 and 8 by the touch code.
     */
    private float currentZoom = 1f;

    private TouchMode touchMode = TouchMode.NONE;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * originalRect is the view's own bounds and currentRect is the zoomed or dragged area that the
     * listener receives.
     */
    private final RectF originalRect = new RectF();
    private final RectF currentRect = new RectF();

    private PairChangeListener zoomListener = null;

    private GestureDetector gestureDetector;

    /**
     * True while the next click would be the first of a possible double tap.
     */
    boolean tapArmed = true;

    /**
     * No second tap came in time: the tap stays single and the next tap starts over.
     */
    final void performSingleTap() {
        tapArmed = true;
    }

    /**
     * Press position of a single-pointer gesture, compared on release to decide whether it was a
     * click.
     */
    private float downX;
    private float downY;

    public CustomSurfaceView(Context context) {
        super(context);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    /**
     * compute contact distance
     */
    private static float spacing(MotionEvent event) {
        // Distance between the first two pointers, or 0 when fewer than two are down. For example,
        // pointers at (0,0) and (30,40) give 50.
        float result;
        if (event.getPointerCount() < 2)
            result = 0;
        else {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            result = FloatMath.sqrt(x * x + y * y);
        }
        return result;
    }

    /**
     * Worked example: original width 1000, current width 1000, newZoom 2 and scaleX 0.25 give w
     * 2000 and diffW 1000, so left moves from 0 to -250. The anchor point stays at x 250, because
     * -250 + 0.25 × 2000 = 250.
     */
    private void applyZoom(float newZoom) {
        float w = newZoom * originalRect.width();
        float h = newZoom * originalRect.height();
        float diffW = w - currentRect.width();
        float diffH = h - currentRect.height();

        float l = currentRect.left - scaleX * diffW;
        float t = currentRect.top - scaleY * diffH;
        float r = l + w;
        float b = t + h;

        currentRect.set(l, t, r, b);
        // Clamped after resizing, so a zoom near an edge cannot leave part of the original area
        // uncovered.
        clampRect(originalRect, currentRect);

        if (null != zoomListener) {
            currentZoom = newZoom;
            zoomListener.onPairChanged(originalRect, currentRect);
        }
    }

    /**
     * Keeps the size of targetRect but moves it so its left and top are not inside originRect and
     * its right and bottom are not short of it. Example with an origin of 0..1000: a target 2000
     * wide at left 100 becomes 0..2000, and one at left -1500 (right 500) becomes -1000..1000.
     */
    private static void clampRect(RectF originRect, RectF targetRect) {
        float ol = originRect.left;
        float ot = originRect.top;
        float or = originRect.right;
        float ob = originRect.bottom;

        float tl = targetRect.left;
        float tt = targetRect.top;
        float tr = targetRect.right;
        float tb = targetRect.bottom;
        float tw = targetRect.width();
        float th = targetRect.height();

        float newL = tl > ol ? ol : tl;
        float newT = tt > ot ? ot : tt;
        float newR = newL + tw;
        float newB = newT + th;

        if (newR < or) {
            newL = or - tw;
            newR = or;
        }
        if (newB < ob) {
            newT = ob - th;
            newB = ob;
        }

        Log.i("move", "scale 1 move:  newL: " + newL + " newT: " + newT + " newR: " + newR + " newB: " + newB);

        targetRect.set(newL, newT, newR, newB);
    }

    /**
     * Anchor from the midpoint of the first two pointers, as a fraction of currentRect. It needs
     * two pointers and is called only when a second finger goes down or during a two-finger move.
     */
    private void updateScaleFromMidpoint(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        scaleX = Math.abs(x / 2 - currentRect.left) / currentRect.width();
        scaleY = Math.abs(y / 2 - currentRect.top) / currentRect.height();
    }

    /**
     * Anchor from the first pointer, used so a double-tap zoom centres on the tapped point.
     */
    private void updateScaleFromPointer(MotionEvent event) {
        float x = event.getX(0);
        float y = event.getY(0);
        scaleX = Math.abs(x - currentRect.left) / currentRect.width();
        scaleY = Math.abs(y - currentRect.top) / currentRect.height();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // originalRect follows every layout pass, but currentRect and the zoom are reset only when
        // the bounds changed.
        originalRect.set(left, top, right, bottom);

        if (changed) {
            currentRect.set(left, top, right, bottom);
            currentZoom = 1f;
            if (null != zoomListener) {
                zoomListener.onPairChanged(originalRect, currentRect);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isConsumed = false;
        if (null == zoomListener) {
            return isConsumed;
        }

        // Click and double-tap detection only looks at events that carry exactly one pointer.
        if (event.getPointerCount() == 1) {
            final int action = event.getAction();
            if (null != gestureDetector) {
                gestureDetector.onTouchEvent(event);
            }

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getX(0);
                    downY = event.getY(0);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    float diffX = event.getX(0) - downX;
                    float diffY = event.getY(0) - downY;
                    // A release counts as a click when the finger moved no more than 30 pixels on
                    // each axis. ACTION_CANCEL is judged the same way as ACTION_UP.
                    boolean isClick = Math.abs(diffX) > 30 || Math.abs(diffY) > 30 ? false : true;
                    if (isClick) {
                        // First tap: disarm, then post a SurfaceRefreshTask to run after 300 ms.
                        if (tapArmed) {
                            tapArmed = false;
                            postDelayed(new SurfaceRefreshTask(this), 300);
                        } else {
                            tapArmed = true;
                            if (currentZoom == 8.0f) {
                                updateScaleFromPointer(event);
                                applyZoom(1.0f);
                            } else {
                                updateScaleFromPointer(event);
                                applyZoom(8.0f);
                            }
                            isConsumed = true;
                        }
                    }
                    break;
                }
            }
        }

        if (!isConsumed) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // 第一根手指被按下
                    touchMode = TouchMode.ZOOM_DRAG;
                    // The first finger starts a drag and its pointer id is remembered, so later
                    // moves are read from that same pointer.
                    if (event.getPointerCount() > 0) {
                        activePointerId = event.getPointerId(0);
                        if (activePointerId >= 0) {
                            lastX = event.getX();
                            lastY = event.getY();
                        }
                    }
                    break;
                // A second finger switches to pinch mode and records the spacing and midpoint that
                // later moves are measured against.
                case MotionEvent.ACTION_POINTER_DOWN:
                    // 当有第二根手指按下，启用手指间距测量
                    lastSpacing = spacing(event);
                    touchMode = TouchMode.ZOOM_SCALE;

                    updateScaleFromMidpoint(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drag: shift currentRect by the pointer delta, clamp it, and notify the
                    // listener.
                    if (TouchMode.ZOOM_DRAG == touchMode) {
                        final int pointerIndex = event.findPointerIndex(activePointerId);
                        if (pointerIndex >= 0) {
                            final float x = event.getX(pointerIndex);
                            final float y = event.getY(pointerIndex);

                            final float dx = x - lastX;
                            final float dy = y - lastY;

                            float l = currentRect.left;
                            float t = currentRect.top;
                            float r = currentRect.right;
                            float b = currentRect.bottom;

                            currentRect.set(l + dx, t + dy, r + dx, b + dy);
                            clampRect(originalRect, currentRect);

                            if (null != zoomListener) {
                                zoomListener.onPairChanged(originalRect, currentRect);
                            }

                            lastX = x;
                            lastY = y;
                        }
                    } else if (TouchMode.ZOOM_SCALE == touchMode && event.getPointerCount() == 2) {
                        float newSpacing = spacing(event);

                        float dSpacing = newSpacing - lastSpacing;
                        float newZoom = currentZoom + dSpacing * 0.003f;

                        // 记录本次手指间距
                        lastSpacing = newSpacing;

                        if (newZoom < 1.0f) {
                            newZoom = 1.0f;
                        }
                        if (newZoom > 8.0f) newZoom = 8.0f;

                        applyZoom(newZoom);
                        // The anchor is recomputed because applyZoom has just changed currentRect.
                        updateScaleFromMidpoint(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // When one of two fingers lifts, the other one becomes the drag pointer. lastX
                    // and lastY restart from its position so the next move does not jump. Only
                    // indices 0 and 1 are considered.
                    final int newPointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int newPointerId = event.getPointerId(newPointerIndex);

                    final int pointerIndex = newPointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(pointerIndex);
                    lastY = event.getY(pointerIndex);

                    if (newPointerId == activePointerId) {
                        activePointerId = event.getPointerId(pointerIndex);
                    }
                    touchMode = TouchMode.ZOOM_DRAG;
                    break;
            }
            // Every event that reaches the drag and pinch handling is reported as consumed.
            isConsumed = true;
        }

        return isConsumed;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    /**
     * Clearing the listener restores the unzoomed state without notifying anyone, and it also
     * turns off touch handling.
     */
    public void setOnZoomListener(PairChangeListener listener) {
        zoomListener = listener;
        if (null == zoomListener) {
            currentRect.set(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
            lastY = 0;
            lastX = 0;
            lastSpacing = 0;
            scaleX = 1f;
            scaleY = 1f;
            currentZoom = 1f;
        }
    }

}
