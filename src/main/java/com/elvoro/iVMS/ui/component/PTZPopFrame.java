/*
 * Turns touches into PTZ commands. A single finger dragged at least 30 raw pixels reports one of
 * eight direction indices to arrowListener each time the direction changes, and the lift reports
 * the last direction again with a flag for a short press. Any event with two or more pointers
 * switches to multi mode. When the last finger of that gesture lifts, zoomListener gets true if
 * the lift positions of the two lifted pointers are farther apart than their current positions.
 * The pointers map tracks PointHolder objects by id, and firstPointer and secondPointer keep the
 * two that were lifted.
 */
package com.elvoro.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.RelativeLayout;

import com.elvoro.iVMS.ui.control.util.WindowUtils;

import java.util.HashMap;

/**
 * The view for PTZ control
 */
public class PTZPopFrame extends RelativeLayout {

    public static String TAG = "PTZPopFrame";
    /**
     * A press shorter than this many milliseconds counts as a click on release.
     */
    public static long tapTimeout = 200;

    private PageSelectListener arrowListener;
    private VisibilityListener zoomListener;
    /**
     * Last reported direction index, from 0 to 7, or -1 when none has been sent in this press.
     */
    private int currentDirection = -1;

    /**
     * Reference point in raw screen coordinates. It moves to the current point after each 30-pixel
     * step, so the direction always follows the latest segment of the drag.
     */
    private float[] downPoint = new float[2];
    private float[] currentPoint = new float[2];
    private long downTime = -1;

    /**
     * firstPointer is the finger lifted while two were tracked, and secondPointer is the one
     * lifted while one was left.
     */
    private PointHolder firstPointer;
    private PointHolder secondPointer;

    /**
     * Raw map from Integer pointer id to PointHolder.
     */
    private HashMap pointers;

    private boolean multiMode = false;
    /**
     * True after a direction press has been reported and before its release is reported.
     */
    private boolean directionSent = false;

    private GestureDetector gestureDetector;

    public PTZPopFrame(Context context) {
        super(context);

        pointers = new HashMap();
    }

    public PTZPopFrame(Context context, AttributeSet attrs) {
        super(context, attrs);

        pointers = new HashMap();
    }

    public PTZPopFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        pointers = new HashMap();
    }

    /**
     * Obtain pointer position and sequence information
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handlerResult = true;

        int pointerNum = ev.getPointerCount();
        // For ACTION_MOVE the action index is 0, so pointerId names the first pointer there.
        int pointerPos = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointerPos);

        if (null != gestureDetector) {
            gestureDetector.onTouchEvent(ev);
        }

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                PointHolder point = new PointHolder(this, pointerId);
                point.setPosition(ev.getX(pointerPos), ev.getY(pointerPos));
                pointers.put(pointerId, point);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL: {
                PointHolder point = (PointHolder) pointers.get(pointerId);

                // previous stores the lift position that the multi-mode comparison uses later.
                point.previous[0] = ev.getX(pointerPos);
                point.previous[1] = ev.getY(pointerPos);

                // 两根手指中先弹起的手指
                if (2 == pointers.size()) {
                    firstPointer = point;
                }
                // 最后弹起的手指
                else if (1 == pointers.size()) {
                    secondPointer = point;
                }
                pointers.remove(pointerId);
                break;
            }
        }

        // A second pointer switches to multi mode, and any pending direction is first released
        // with isClick false.
        if (pointerNum >= 2) {
            setMultiMode(true);

            if (directionSent) {
                arrowListener.onPageSelected(currentDirection, true, false);
                directionSent = false;
            }
        }

        if (multiMode) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture ends multi mode without reporting a zoom.
                    setMultiMode(false);
                    pointers.clear();
                    break;
                // Covers UP, POINTER_DOWN and POINTER_UP. Only the final lift, an event with one
                // pointer, ends the mode and compares the distances, and it relies on both
                // firstPointer and secondPointer being set in this gesture.
                default:
                    // 最后1根手指从屏幕离开
                    if (1 == ev.getPointerCount()) {
                        setMultiMode(false);

                        double lastDistance = WindowUtils.distance(firstPointer.current, secondPointer.current);
                        double currentDistance = WindowUtils.distance(firstPointer.previous, secondPointer.previous);

                        zoomListener.onVisibilityChanged(currentDistance > lastDistance);
                    }
                    break;
            }
        } else {
            // The action is not masked here, which still matches ACTION_DOWN, ACTION_UP,
            // ACTION_MOVE and ACTION_CANCEL because single-pointer events carry no index bits.
            switch (ev.getAction()) {
                // 初始按下
                case MotionEvent.ACTION_DOWN: {
                    // 按下记录点
                    downPoint[0] = ev.getRawX();
                    downPoint[1] = ev.getRawY();

                    currentPoint[0] = ev.getRawX();
                    currentPoint[1] = ev.getRawY();

                    // reset direction index
                    currentDirection = -1;
                    downTime = System.currentTimeMillis();
                    break;
                }
                // 抬起
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // For example, a press held for 150 ms with the default timeout of 200 counts
                    // as a click.
                    boolean isClick = (System.currentTimeMillis() - downTime) < tapTimeout;
                    // 曾经出现方向
                    if (directionSent) {
                        arrowListener.onPageSelected(currentDirection, true, isClick);
                        directionSent = false;
                    } else {
                        // A press with no direction reported only plays the click sound.
                        playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    break;
                // 移动
                case MotionEvent.ACTION_MOVE: {
                    currentPoint[0] = ev.getRawX();
                    currentPoint[1] = ev.getRawY();

                    double distance = WindowUtils.distance(downPoint, currentPoint);
                    // 移动定值
                    if (distance >= 30f) {
                        final float xDistance = currentPoint[0] - downPoint[0];
                        final float yDistance = currentPoint[1] - downPoint[1];

                        // Screen y grows downward, so the angle runs clockwise from the right: 0
                        // is right, π/2 is down, π is left and 3π/2 is up.
                        final double radian = Math.asin(Math.abs(yDistance) / distance); // 0 to PI/2
                        double angle = radian;

                        // lower-right
                        if (xDistance > 0f && yDistance >= 0f) {
                            angle = radian;
                        }
                        // lower-left
                        else if (xDistance <= 0f && yDistance > 0f) {
                            angle = Math.PI - radian;
                        }
                        // upper-left
                        else if (xDistance < 0f && yDistance <= 0f) {
                            angle = Math.PI + radian;
                        }
                        // upper-right
                        else if (xDistance >= 0f && yDistance < 0f) {
                            angle = 2 * Math.PI - radian;
                        }

                        // index = [0, 8)
                        int index = (int) (((angle + Math.PI / 8) % (2 * Math.PI)) / (Math.PI / 4));

                        // A direction is reported only when it differs from the last one, so a
                        // steady drag sends it once.
                        if (currentDirection != index) {
                            arrowListener.onPageSelected(index, false, false);
                            currentDirection = index;
                            directionSent = true;
                        }

                        // 重置点
                        downPoint[0] = currentPoint[0];
                        downPoint[1] = currentPoint[1];
                    }
                    break;
                }
            }
        }

        return handlerResult;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setOnArrowActionListener(PageSelectListener listener) {
        arrowListener = listener;
    }

    public void setOnZoomActionListener(VisibilityListener listener) {
        zoomListener = listener;
    }

}
