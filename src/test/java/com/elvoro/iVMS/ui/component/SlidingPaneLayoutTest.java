/*
 * Puts a 300 px menu and a full-width content view in a SlidingPaneLayout. openPane slides the
 * content right by the menu width and closePane slides it back, and the listener hears exactly one
 * show and one hide.
 */
package com.elvoro.iVMS.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SlidingPaneLayoutTest {

    /** Lets the pane settle, as the frames of a phone would. */
    private static void settle(SlidingPaneLayout pane) {
        // Advances 100 frames of 16 ms, about 1.6 s, and calls computeScroll after each one,
        // because the slide moves forward in computeScroll.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            pane.computeScroll();
        }
    }

    @Test
    public void menuPaneOpensAndClosesAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlidingPaneLayout pane = new SlidingPaneLayout(activity, null);
        FrameLayout menu = new FrameLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        // The menu's PaneLayoutParams width of 300 is how far the content moves when the pane
        // opens.
        pane.addView(menu, new PaneLayoutParams(300));
        pane.addView(content, new PaneLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT));
        final List<String> heard = new ArrayList<String>();
        pane.setPanelSlideListener(new PanelCallback() {
            public void onShow() {
                heard.add("show");
            }

            public void onHide() {
                heard.add("hide");
            }
        });
        activity.setContentView(pane);
        // Idling runs the first layout, so the closed pane shows content at left 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pane.isOpen());
        assertEquals(0, content.getLeft());

        assertTrue(pane.openPane());
        settle(pane);
        assertTrue(pane.isOpen());
        assertEquals(300, content.getLeft());

        pane.closePane();
        settle(pane);
        assertFalse(pane.isOpen());
        assertEquals(0, content.getLeft());
        // Only one show and one hide arrive, so the many settling frames do not repeat the
        // callbacks.
        assertEquals(Arrays.asList("show", "hide"), heard);
    }
}
