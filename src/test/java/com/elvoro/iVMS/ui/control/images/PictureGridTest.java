/*
 * Checks the pictures and videos section reached from the main screen's menu. Files written by
 * PicturesVideosTest's helpers appear grouped by folder name, later folder first, with a count in
 * each title. Edit mode lets cells be selected, shared together as one ACTION_SEND_MULTIPLE
 * intent, and deleted after confirmation. The titles and tap helpers build group and child views
 * straight from the fragment's expandable adapter, so they work without the list laying out its
 * rows.
 */
package com.elvoro.iVMS.ui.control.images;

import static com.elvoro.iVMS.ui.control.images.PicturesVideosTest.APRIL_9_2015;
import static com.elvoro.iVMS.ui.control.images.PicturesVideosTest.picture;
import static com.elvoro.iVMS.ui.control.images.PicturesVideosTest.positive;
import static com.elvoro.iVMS.ui.control.images.PicturesVideosTest.recording;
import static com.elvoro.iVMS.ui.control.images.PicturesVideosTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.b.player.PlayerTestHost;
import com.elvoro.iVMS.ui.control.main.BaseFragment;
import com.elvoro.iVMS.ui.control.main.RootActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pictures and videos section of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class PictureGridTest {

    @Test
    public void gridShowsTheFilesByDateAndSharesAndDeletesTheSelected() throws Exception {
        // The two pictures share one folder with modification times 900000 ms (15 minutes) apart.
        // The recording sits in a second folder, giving two groups.
        File older = picture("2015-04-09", "090000.jpg", APRIL_9_2015);
        File newer = picture("2015-04-09", "091500.jpg", APRIL_9_2015 + 900000);
        File video = recording("2015-04-10", "100000.mp4");
        RootActivity root = Robolectric.setupActivity(RootActivity.class);
        root.getController().selectMenuItem(BaseFragment.FLAG_F);
        // Idling the main looper runs the fragment transaction for the selected menu item, so the
        // fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        PictureVideoFragment screen = (PictureVideoFragment) root.getSupportFragmentManager().findFragmentByTag("other_fragment");
        // Loading is asynchronous; the wait ends once both groups exist and the second is
        // expanded.
        PlayerTestHost.await(() -> screen.adapter.getGroupCount() == 2 && screen.listView.isGroupExpanded(1));
        // The recording's folder comes first with one file; the pictures' folder comes second with
        // two.
        assertEquals("[2015-04-10(1), 2015-04-09(2)]", titles(screen));

        screen.getView().findViewById(R.id.edit_toggle).performClick();
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.selection_bar).getVisibility());
        // Cell 0 of group 0 is the video, and cell 1 of group 1 is the older picture, so within a
        // group the newer file comes first.
        tap(screen, 0, 0);
        tap(screen, 1, 1);
        assertEquals("Selected(2)", text(screen.getView().findViewById(R.id.selection_label)));
        screen.getView().findViewById(R.id.share_button).performClick();
        Intent send = shadowOf(root).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("application/octet-stream", send.getType());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Compared as sets, since the order of the shared files is not asserted.
        assertEquals(new HashSet<>(Arrays.asList(Uri.fromFile(video), Uri.fromFile(older))), new HashSet<>(files));

        screen.getView().findViewById(R.id.delete_button).performClick();
        positive();
        assertFalse(video.exists() || older.exists());
        assertTrue(newer.exists());
        // Only the newer picture remains, so the emptied group disappears and the other group's
        // count drops to one.
        assertEquals("[2015-04-09(1)]", titles(screen));
    }

    /**
     * Renders each group header through the adapter and collects its text, giving a string such as
     * "[A(1), B(2)]".
     */
    private static String titles(PictureVideoFragment screen) {
        List<String> titles = new ArrayList<>();
        for (int group = 0; group < screen.adapter.getGroupCount(); group++) {
            titles.add(text(screen.adapter.getGroupView(group, true, null, screen.listView)));
        }
        return titles.toString();
    }

    /** Taps a cell of a date's grid. */
    private static void tap(PictureVideoFragment screen, int group, int child) {
        // Each group's child 0 holds that group's whole grid, so the child view is built and its
        // GridView taken from it.
        GridView grid = screen.adapter.getChildView(group, 0, true, null, screen.listView).findViewById(R.id.group_gridview);
        // Position and id are both the child index, and the click goes through the grid's
        // item-click listener as a real tap would.
        grid.performItemClick(grid.getAdapter().getView(child, null, grid), child, child);
    }
}
