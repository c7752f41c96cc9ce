/*
 * Holds the touch helper shared by this package's tests, and tests TimeBar and WheelView. TimeBar
 * is drawn into a bitmap with native graphics so its record span can be checked by pixel, then
 * dragged so its reported time can be checked. WheelView is dragged, set directly and animated,
 * and every change and scroll event is logged in order.
 */
package com.elvoro.iVMS.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elvoro.iVMS.ui.component.wheel.NumericWheelAdapter;
import com.elvoro.iVMS.ui.component.wheel.WheelChangedListener;
import com.elvoro.iVMS.ui.component.wheel.WheelScrollListener;
import com.elvoro.iVMS.ui.component.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeBarAndWheelTest {

    /**
     * Builds one MotionEvent at the current uptime, dispatches it to the view and recycles it.
     * SmallWidgetsTest and WindowGroupTest use it too.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void timeBarShowsRecordedSpansAndReportsTheDraggedTime() {
        TimeBar bar = new TimeBar(RuntimeEnvironment.getApplication(), null);
        // A width of 720 puts the middle line at x 360, where resetTime places the chosen time.
        bar.layout(0, 0, 720, 100);
        final List<Object> heard = new ArrayList<Object>();
        bar.setTimeBarCallback(new DateTimeListener() {
            public void onDateChanged(Calendar newDate) {
                heard.add(newDate.getTimeInMillis());
            }

            public void onTimeChanged(long time) {
                heard.add(time);
            }
        });
        Calendar ten = new GregorianCalendar(2024, 0, 2, 10, 0, 0);
        bar.resetTime(ten.getTime());
        bar.setRecordSegments(Arrays.asList(new com.elvoro.iVMS.entity.TimeRange(
                new GregorianCalendar(2024, 0, 2, 9, 50, 0), new GregorianCalendar(2024, 0, 2, 10, 10, 0))));
        // NATIVE graphics mode makes the drawing real, so getPixel returns the colours TimeBar
        // painted.
        Bitmap shot = Bitmap.createBitmap(720, 100, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shot));
        // 10 s a pixel: 10:05 lies 30 px right of the middle line, 10:30 180 px.
        assertEquals(0xFF2A7FD4, shot.getPixel(390, 90));
        assertNotEquals(0xFF2A7FD4, shot.getPixel(540, 90));

        // Dragging 100 px left moves time forward 100 px × 10 s = 1000 s, which is 100 * 10000 ms.
        touch(bar, MotionEvent.ACTION_DOWN, 400, 50);
        touch(bar, MotionEvent.ACTION_MOVE, 300, 50);
        assertTrue(bar.getTouchDownFlag());
        // The time set while the finger is down is the same 10:00, so the value reported on
        // release comes only from the drag.
        bar.setCurrentTime(ten.getTime());
        touch(bar, MotionEvent.ACTION_UP, 300, 50);
        long dragged = ten.getTimeInMillis() + 100 * 10000L;
        // Release reports the time twice, once through onDateChanged and once through
        // onTimeChanged, both in milliseconds.
        assertEquals(Arrays.<Object>asList(dragged, dragged), heard);
        assertFalse(bar.getTouchDownFlag());
    }

    @Test
    public void wheelScrollsWrapsAndReportsItsValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity, null);
        // Items 0 to 59, formatted with two digits. Cyclic mode lets indexes past the ends wrap.
        wheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wheel.setCyclic(true);
        // A height of 500 shows five rows of 100 px.
        activity.setContentView(wheel, new ViewGroup.LayoutParams(100, 500));
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> heard = new ArrayList<String>();
        wheel.addChangingListener(new WheelChangedListener() {
            public void onChanged(WheelView w, int oldValue, int newValue) {
                heard.add(oldValue + ">" + newValue);
            }
        });
        wheel.addScrollingListener(new WheelScrollListener() {
            public void onScrollingStarted() {
                heard.add("start");
            }

            public void onScrollingFinished(WheelView w) {
                heard.add("end " + w.getCurrentItem());
            }
        });
        // A drag up by two rows of 100 px brings the items below.
        touch(wheel, MotionEvent.ACTION_DOWN, 50, 300);
        // A drag of 210 px up settles on item 2, giving one "0>2" change between start and end.
        touch(wheel, MotionEvent.ACTION_MOVE, 50, 90);
        touch(wheel, MotionEvent.ACTION_UP, 50, 90);
        // Without animation, 61 wraps to item 1. It fires "2>1" but no scroll start or end.
        wheel.setCurrentItem(61);
        // The animated move from 1 to 58 takes the short way back through 0 and 59. getCurrentItem
        // still reads 1 until the looper runs the animation.
        wheel.setCurrentItem(58, true);
        assertEquals(1, wheel.getCurrentItem());
        // One second lets the animation finish, so every step and "end 58" are logged.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("start", "0>2", "end 2", "2>1", "start", "1>0", "0>59", "59>58", "end 58"), heard);
    }
}
