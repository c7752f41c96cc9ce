/*
 * Fills a WindowGroup with 16 play windows in 600 x 600 and lays them out as mode x mode grids
 * from one to four. It checks that window positions and the window after each page go to the next
 * page. It then swipes to page 1, taps a window and long-press drags it, first over its neighbour
 * and then above the grid. Every callback goes into heard, and one assert checks the whole
 * sequence at the end.
 */
package com.elvoro.iVMS.ui.component;

import static com.elvoro.iVMS.ui.component.TimeBarAndWheelTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.elvoro.iVMS.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WindowGroupTest {

    /**
     * Shared by the listeners and the final assert, so the order of all callbacks across the test
     * is checked at once.
     */
    private final List<String> heard = new ArrayList<String>();
    private WindowGroup group;

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Names a window by its child index, or "none" when the callback passes null.
     */
    private String name(PlayItemContainer container) {
        return container == null ? "none" : String.valueOf(group.indexOfChild(container));
    }

    /** What the window layout manager does for a grid of mode x mode windows in 600 x 600. */
    private void layOut(int mode) {
        group.setWindowMode(mode);
        group.setLiveWindowWidth(600 / mode);
        group.setLiveWindowHeight(600 / mode);
        for (int i = 0; i < 16; i++) {
            PlayItemContainer window = (PlayItemContainer) group.getChildAt(i);
            int page = i / (mode * mode);
            // Window i goes on page i / (mode*mode). Within the page its column is the in-page
            // index % mode and its row is that index / mode. With mode 2, i = 5 lands on page 1,
            // column 1, row 0.
            window.setCGRect(group.getWindowRect(page, i % (mode * mode) % mode, i % (mode * mode) / mode));
        }
        // This is 16 / (mode*mode) rounded up: mode 2 gives 19/4 = 4, mode 3 gives 24/9 = 2 and
        // mode 1 gives 16.
        group.setScreenCount((15 + mode * mode) / (mode * mode));
        group.requestLayout();
        // Idling lets the requested layout run before positions are read.
        idle(10);
    }

    @Test
    public void windowGridLaysOutPagesSelectsSwapsAndDropsOnTheDeleteTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        group = new WindowGroup(activity, null);
        for (int i = 0; i < 16; i++) {
            // Each window is inflated without attaching and has initViews called before addView,
            // so all 16 are ready before layout.
            PlayItemContainer window = (PlayItemContainer) LayoutInflater.from(activity).inflate(R.layout.play_window, group, false);
            window.initViews();
            group.addView(window);
        }
        group.setOnPageChangeListener(new PositionListener() {
            public void onPositionSelected(int position) {
                heard.add("page " + position);
            }
        });
        group.setOnCurrentSelectedWindowListener(new DismissCallback() {
            public void onDismiss() {
                heard.add("dismiss");
            }
        });
        group.setOnWindowLongClickListener(new PlayItemCallback() {
            public void onReset() {
                heard.add("reset");
            }

            public void onItemSelected(PlayItemContainer selected) {
                heard.add("drag " + name(selected));
            }

            public void onItemMoved(PlayItemContainer selected, int startPos, int endPos) {
                heard.add("mode " + name(selected));
            }

            public void onItemSwapped(PlayItemContainer selected, PlayItemContainer target) {
                heard.add("over " + name(target));
            }
        });
        activity.setContentView(group, new ViewGroup.LayoutParams(600, 600));
        for (int mode = 1; mode <= 4; mode++) {
            layOut(mode);
            int size = 600 / mode;
            PlayItemContainer last = (PlayItemContainer) group.getChildAt(mode * mode - 1);
            // The last window on page 0 sits in the bottom-right corner. With mode 3, size is 200
            // and it sits at 400, 400.
            assertEquals(600 - size, last.getLeft());
            assertEquals(600 - size, last.getTop());
            assertEquals(size, last.getWidth());
            if (mode < 4) {
                // The next window opens the next page, to the right.
                assertEquals(600, group.getChildAt(mode * mode).getLeft());
            }
        }

        // This is the fifth layOut. The 2 x 2 grid gives 300 px windows for the gestures below.
        layOut(2);
        // A 400 px swipe left moves to page 1, so scrollX becomes 600 and "page 1" is logged.
        touch(group, MotionEvent.ACTION_DOWN, 500, 100);
        touch(group, MotionEvent.ACTION_MOVE, 300, 100);
        touch(group, MotionEvent.ACTION_MOVE, 100, 100);
        touch(group, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(1, group.getCurrentPage());
        assertEquals(600, group.getScrollX());

        // Child 4 is the first window of page 1. After scrolling it fills the top-left 300 px,
        // where the taps at 100, 100 land.
        PlayItemContainer first = (PlayItemContainer) group.getChildAt(4);
        touch(group, MotionEvent.ACTION_DOWN, 100, 100);
        touch(group, MotionEvent.ACTION_UP, 100, 100);
        // The 500 ms idle lets the tap be handled before selection is checked. The two taps add
        // only "dismiss" to the log.
        idle(500);
        assertTrue(first.getWindowLayout().isViewSelected());
        touch(group, MotionEvent.ACTION_DOWN, 100, 100);
        touch(group, MotionEvent.ACTION_UP, 100, 100);
        idle(500);

        touch(group, MotionEvent.ACTION_DOWN, 100, 100);
        // Holding for 1000 ms turns the press into a drag of window 4. Moving 300 px right puts it
        // over window 5. On release it logs "reset" and returns to translation 0.
        idle(1000);
        touch(group, MotionEvent.ACTION_MOVE, 400, 100);
        touch(group, MotionEvent.ACTION_UP, 400, 100);
        idle(10);
        assertEquals(0, (int) first.getTranslationX());

        touch(group, MotionEvent.ACTION_DOWN, 100, 100);
        idle(1000);
        // A second long press drags the window 200 px above the grid. It is over no window, so
        // "over none" is logged.
        touch(group, MotionEvent.ACTION_MOVE, 100, -200);
        int[] windowOnScreen = new int[2];
        int[] groupOnScreen = new int[2];
        first.getWindowLayout().getLocationOnScreen(windowOnScreen);
        group.getLocationOnScreen(groupOnScreen);
        // Above the grid by more than a sixth of a window: the layout manager's delete target.
        assertTrue(windowOnScreen[1] < groupOnScreen[1] - 300 / 6);
        touch(group, MotionEvent.ACTION_UP, 100, -200);
        // Each of the five mode changes of layOut went to the listener, for the selected window.
        assertEquals(Arrays.asList("mode 0", "mode 0", "mode 0", "mode 0", "mode 0",
                "page 1", "dismiss", "drag 4", "over 5", "reset", "drag 4", "over none", "reset"), heard);
    }
}
