/*
 * Covers the picture viewer and the recorded-file player, and supplies file and UI helpers shared
 * with PictureGridTest. picture writes a 1280x960 JPEG under the capture folder with a chosen
 * modification time. recording writes a framed stream file under the record folder. touch sends
 * synthetic one- or two-finger MotionEvents to the viewer pager's touch listener, and positive
 * confirms the latest dialog and drains the main looper. Both tests build their activity through
 * ActivityController and pause, stop and destroy it at the end.
 */
package com.elvoro.iVMS.ui.control.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.b.player.PlayerTestHost;
import com.elvoro.iVMS.b.player.ShadowPlayerSurfaceView;
import com.elvoro.iVMS.entity.MediaFile;
import com.elvoro.iVMS.media.storage.MediaStore;
import com.elvoro.iVMS.net.FilePathUtil;

import org.MediaPlayer.PlayM4.StreamData;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The pictures and videos screens: the grid by date, the viewer and the recorded-file player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class PicturesVideosTest {
    /**
     * Epoch milliseconds used as the base time for written pictures and for the frame timestamps
     * in recordings.
     */
    static final long APRIL_9_2015 = 1428566400000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void viewerSwipesZoomsSharesAndDeletes() throws Exception {
        File older = picture("2015-04-09", "090000.jpg", APRIL_9_2015);
        File newer = picture("2015-04-09", "091500.jpg", APRIL_9_2015 + 900000);
        // The store is refreshed so the two pictures just written are listed before the viewer
        // opens at index 0.
        MediaStore.getInstance().refresh();
        Intent open = new Intent(app, ImagesViewActivity.class).putExtra("current_image_index", 0);
        ActivityController<ImagesViewActivity> controller = Robolectric.buildActivity(ImagesViewActivity.class, open).setup();
        ImagesViewActivity viewer = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("1/2", text(viewer.findViewById(R.id.pageIndicatorText)));
        // The indicator counts pages from 1 over the total, so page index 1 reads "2/2".
        viewer.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("2/2", text(viewer.findViewById(R.id.pageIndicatorText)));

        ImageViewTouch image = viewer.getCurrentTouchView();
        long start = SystemClock.uptimeMillis();
        // A pinch: the second finger lands 200 px below the first, then both move apart in two
        // steps until they are 400 px apart, twice the starting distance.
        touch(viewer, start, MotionEvent.ACTION_DOWN, 160, 100);
        touch(viewer, start, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 100, 160, 300);
        touch(viewer, start, MotionEvent.ACTION_MOVE, 160, 75, 160, 325);
        touch(viewer, start, MotionEvent.ACTION_MOVE, 160, 0, 160, 400);
        touch(viewer, start, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 0, 160, 400);
        touch(viewer, start, MotionEvent.ACTION_UP, 160, 0);
        // Doubling the finger distance must give a scale of 1.6 within 0.01, which pins the
        // viewer's pinch response.
        assertEquals(1.6f, image.getScale(), 0.01f);
        // Waiting 400 ms separates the pinch from the double tap that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        start = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at the same point form a double tap, which must leave the scale at
        // 3.
        for (int tap = 0; tap < 2; tap++) {
            touch(viewer, start + 100 * tap, MotionEvent.ACTION_DOWN, 160, 200);
            touch(viewer, start + 100 * tap, MotionEvent.ACTION_UP, 160, 200);
        }
        assertEquals(3f, image.getScale(), 0.01f);

        viewer.findViewById(R.id.shareButton).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The current page is index 1 and holds the older picture, so the viewer lists newest
        // first.
        assertEquals(Uri.fromFile(older), send.getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.findViewById(R.id.menuButton).performClick();
        // menuButton opens a confirmation, and positive accepts it, which deletes the shown file
        // and leaves one page.
        positive();
        assertFalse(older.exists());
        assertEquals("1/1", text(viewer.findViewById(R.id.pageIndicatorText)));
        controller.pause().stop().destroy();
    }

    @Test
    @Config(shadows = ShadowPlayerSurfaceView.class)
    public void recordedFilePlaysPausesSeeksAndTakesASnapshot() throws Exception {
        // Robolectric's MediaPlayer reports a 200 ms duration for any source, yet the end time
        // asserted below matches the ten seconds of frames that recording writes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        File video = recording("2015-04-10", "100000.mp4");
        Intent open = new Intent(app, LocalPlayActivity.class).putExtra("file_path", video.getPath())
                .putExtra("current_index", 1).putExtra("all_count", 1);
        ActivityController<LocalPlayActivity> controller = Robolectric.buildActivity(LocalPlayActivity.class, open).setup();
        LocalPlayActivity player = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The player state reads 1 after start, 2 while paused, back to 1 on resume, and 0 after
        // the activity is destroyed.
        assertEquals(1, player.player.state);
        assertEquals("00:00:10", text(player.findViewById(R.id.end_time)));

        View pause = player.findViewById(R.id.btn_pause);
        pause.performClick();
        assertEquals(2, player.player.state);
        assertTrue(pause.isSelected());
        pause.performClick();
        assertEquals(1, player.player.state);

        // onStopTrackingTouch is invoked by hand, as the seek bar would do on release, and the
        // player's position must then reach at least 6.
        player.seekBar.setProgress(6);
        player.onStopTrackingTouch(player.seekBar);
        PlayerTestHost.await(() -> player.player.getPosition() >= 6);

        player.findViewById(R.id.btn_snapshot).performClick();
        // A snapshot adds one file, so the counter moves to "2/2". The file is stored under the
        // current day's folder, where it is the first record.
        PlayerTestHost.await(() -> "2/2".equals(text(player.pageCounter)));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        MediaFile shot = (MediaFile) MediaStore.getInstance().getRecords(today).get(0);
        assertTrue(new File(shot.name).length() > 0 && new File(shot.directory).exists());
        controller.pause().stop().destroy();
        assertEquals(0, player.player.state);
    }

    /**
     * Writes a blue 1280x960 JPEG at quality 80 under the capture folder for date, creating the
     * folders as needed, and returns the file.
     */
    static File picture(String date, String name, long time) throws IOException {
        File file = new File(FilePathUtil.getRootPath() + "/capture/" + date, name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Applied after the stream closes, so writing cannot overwrite the chosen time.
        file.setLastModified(time);
        return file;
    }

    /** Ten seconds of stand-in stream, as StreamConvert writes a recording. */
    static File recording(String date, String name) throws IOException {
        File file = new File(FilePathUtil.getRootPath() + "/record/" + date, name);
        file.getParentFile().mkdirs();
        // The file holds the ASCII tag "IREC", then the header's length and bytes. Then come
        // length-prefixed frames from offset 0 to 10000 ms inclusive, in steps of FRAME_INTERVAL,
        // each stamped with APRIL_9_2015 plus its offset.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("IREC");
            byte[] header = StreamData.header(352, 288);
            out.writeInt(header.length);
            out.write(header);
            for (long time = 0; time <= 10000; time += StreamData.FRAME_INTERVAL) {
                byte[] frame = StreamData.frame(APRIL_9_2015 + time, 1);
                out.writeInt(frame.length);
                out.write(frame);
            }
        }
        return file;
    }

    /** One touch event of one or two fingers (x, y, x, y), fed to the viewer's pager; up comes 50 ms after down. */
    private static void touch(ImagesViewActivity viewer, long downTime, int action, float... xy) {
        // Coordinates come in x, y pairs, so the pointer count is half the varargs; pointer ids
        // are 0 and 1 in order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Only ACTION_UP gets an event time 50 ms past downTime. The remaining arguments give no
        // meta or button state, precision 1, and zero device, edge flags, source and flags.
        MotionEvent event = MotionEvent.obtain(downTime, downTime + (action == MotionEvent.ACTION_UP ? 50 : 0), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // The event goes straight to the pager's registered touch listener rather than through
        // dispatchTouchEvent, so the view hierarchy is bypassed.
        shadowOf(viewer.pager).getOnTouchListener().onTouch(viewer.pager, event);
    }

    /**
     * The cast requires the view to be a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the button's handler, so its effects are visible to the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
