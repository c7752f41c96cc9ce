/*
 * Exercises the live view toolbar on the selected window through LiveViewScreen. It covers
 * snapshots and recordings, sound, voice talk, PTZ moves and presets, digital zoom, stream quality
 * including a custom resolution, and alart outputs. Results are read from files saved under
 * today's folders, from the window's info text, or from device queries made after the UI steps.
 * files counts saved captures or recordings, and answer turns an action into the error text it
 * leaves on the window.
 */
package com.elvoro.iVMS.ui.control.liveview;

import static com.elvoro.iVMS.ui.control.liveview.LiveViewScreen.idle;
import static com.elvoro.iVMS.ui.control.liveview.LiveViewScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.audio.VoiceTalkManager;
import com.elvoro.iVMS.b.player.PlayerTestHost;
import com.elvoro.iVMS.b.player.ShadowPlayerSurfaceView;
import com.elvoro.iVMS.business.stream.config.StreamConfigManager;
import com.elvoro.iVMS.device.business.AlarmOutputBusiness;
import com.elvoro.iVMS.entity.StatusResult;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.net.FilePathUtil;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.ui.component.ActionType;
import com.elvoro.iVMS.ui.component.CustomSurfaceView;
import com.elvoro.iVMS.ui.control.liveview.alarmOutput.AlarmOutputActivity;
import com.elvoro.iVMS.ui.control.liveview.quality.CustomQualityActivity;
import com.hik.streamconvert.StreamConvert;
import com.mobile.streamconfig.StreamConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The live view's toolbar on the selected window, against the device SDK and player stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class, shadows = ShadowPlayerSurfaceView.class)
public class LiveViewToolsTest {

    /**
     * Counts files ending in type under the root path, in kind's folder for today's date as
     * yyyy-MM-dd; files("capture", ".jpg") looks in <root>/capture/<today>. A missing folder makes
     * listFiles return null, which counts as 0.
     */
    private static int files(String kind, String type) {
        File dir = new File(FilePathUtil.getRootPath() + "/" + kind, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        File[] files = dir.listFiles((d, name) -> name.endsWith(type));
        return files == null ? 0 : files.length;
    }

    @After
    public void close() throws Exception {
        LiveViewScreen.close();
    }

    @Test
    public void snapshotRecordingAndSound() throws Exception {
        // Robolectric's MediaPlayer needs media info for each data source it is given; this
        // provider answers every source with an empty MediaInfo.
        ShadowMediaPlayer.setMediaInfoProvider(shutter -> new ShadowMediaPlayer.MediaInfo());
        LiveViewScreen screen = new LiveViewScreen().remember(33).show(1);
        PlayItem window = screen.window(0);
        screen.click(ActionType.CAPTURE_PIC);
        // The snapshot is written as exactly one JPEG in today's capture folder.
        PlayerTestHost.await(() -> files("capture", ".jpg") == 1);

        screen.click(ActionType.RECORD);
        assertTrue(screen.selected(ActionType.RECORD));
        // While recording, the camera icon shows on the window.
        assertTrue(shown(window.container.findViewById(R.id.live_view_carmeraIcon)));
        // One real second of recording, so that stopping leaves exactly one MP4 file.
        Thread.sleep(1000);
        screen.click(ActionType.RECORD);
        assertFalse(screen.selected(ActionType.RECORD));
        assertFalse(shown(window.container.findViewById(R.id.live_view_carmeraIcon)));
        assertEquals(1, files("record", ".mp4"));

        // Sound is on by default and flips with each click.
        assertTrue(screen.selected(ActionType.SOUND));
        screen.click(ActionType.SOUND);
        assertFalse(screen.selected(ActionType.SOUND));
        screen.click(ActionType.SOUND);
        assertTrue(screen.selected(ActionType.SOUND));
    }

    @Test
    public void aRecordingThatFailsInAnotherWindowLeavesTheSelectedWindowsRecordButtonOn() throws Exception {
        LiveViewScreen screen = new LiveViewScreen().remember(33, 34).show(2);
        PlayItem other = screen.window(1);
        screen.tap(other);
        idle(400);
        // the converter's next handle is the one this recording gets
        int otherFile = StreamConvert.getInstance().Create(new byte[] {1}, 1, 2) + 1;
        // Window 1, selected just above, starts recording; then window 0 is selected and starts
        // its own recording.
        screen.click(ActionType.RECORD);
        screen.tap(screen.window(0));
        idle(400);
        screen.click(ActionType.RECORD);
        assertTrue(screen.selected(ActionType.RECORD));

        // the other window's file can no longer be written, so its recording stops by itself
        StreamConvert.getInstance().Stop(otherFile);
        // Window 1's stream.deleted turns false and its camera icon hides, while window 0, still
        // selected, keeps stream.deleted true and the record button on.
        PlayerTestHost.await(() -> !other.stream.deleted);
        assertFalse(shown(other.container.findViewById(R.id.live_view_carmeraIcon)));
        assertTrue(screen.selected(ActionType.RECORD));
        assertTrue(screen.window(0).stream.deleted);
    }

    @Test
    public void voiceTalkWithTheLocalDeviceStartsAndStops() throws Exception {
        LiveViewScreen screen = new LiveViewScreen().remember(33).show(1);
        screen.click(ActionType.VOICE_TALK);
        // Voice talk runs through VoiceTalkManager, and the button and the window's voiceTalking
        // flag follow it; a second click stops it.
        assertTrue(VoiceTalkManager.getInstance().isRunning());
        assertTrue(screen.selected(ActionType.VOICE_TALK));
        assertTrue(screen.window(0).voiceTalking);

        screen.click(ActionType.VOICE_TALK);
        assertFalse(VoiceTalkManager.getInstance().isRunning());
        assertFalse(screen.selected(ActionType.VOICE_TALK));
    }

    private static void press(View button) {
        // Sends a raw touch, down then up at (1, 1) with the same time stamp, instead of calling
        // performClick.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Clears the window's text, takes the action, and gives the text once the device answered. */
    private static String answer(PlayItem window, Runnable action) throws Exception {
        TextView text = window.container.getWindowInfoText();
        text.setText("");
        // 300 ms of real time lets the device answer, and idle(10) then lets the looper run the
        // queued UI work; an empty text means no error was shown.
        action.run();
        Thread.sleep(300);
        idle(10);
        return text.getText().toString();
    }

    @Test
    public void ptzDirectionsZoomAutoAndPresetsReachTheDevice() throws Exception {
        LiveViewScreen screen = new LiveViewScreen().remember(33, 34).show(2);
        PlayItem window = screen.window(0);
        screen.click(ActionType.PTZ);
        assertTrue(screen.selected(ActionType.PTZ));
        // PTZ mode opens the device info panel and leaves the selected window alone in a
        // one-window layout.
        assertTrue(shown(screen.view(R.id.device_info_panel)));
        // the selected window alone fills the grid
        assertTrue(screen.shows(window, 1));
        assertFalse(screen.shows(screen.window(1), 1));
        // The suffix the info text ends with when the device refuses a command: the message for
        // error 17 in brackets.
        String refused = " [" + ErrorReporter.getInstance().getErrorMessage(17) + "]";

        // Each toggle opens its pad; the pressed tilt and zoom buttons leave no error.
        screen.view(R.id.tilt_toggle).performClick();
        assertEquals("", answer(window, () -> press(screen.view(R.id.tilt_up))));
        screen.view(R.id.zoom_toggle).performClick();
        assertEquals("", answer(window, () -> press(screen.view(R.id.zoom_in))));
        // The PTZ toggle is selected after one click and cleared after the next; answer is used
        // here only to wait for the device.
        answer(window, () -> screen.view(R.id.ptz_toggle).performClick());
        assertTrue(screen.view(R.id.ptz_toggle).isSelected());
        answer(window, () -> screen.view(R.id.ptz_toggle).performClick());
        assertFalse(screen.view(R.id.ptz_toggle).isSelected());

        // presets: 256, the last, is refused until it is set, and again once it is cleared
        screen.view(R.id.preset_toggle).performClick();
        assertTrue(shown(screen.view(R.id.preset_layout)));
        // The three pickers give hundreds, tens and units, so 2, 5 and 6 select preset 256.
        screen.live.ptzController.hundredsPicker.setCurrentItem(2, false);
        screen.live.ptzController.tensPicker.setCurrentItem(5, false);
        screen.live.ptzController.unitsPicker.setCurrentItem(6, false);
        // Calling 256 is refused before it is set; after it is set, calling works and clearing is
        // accepted, and then calling is refused again.
        assertTrue(answer(window, () -> screen.view(R.id.call_button).performClick()).endsWith(refused));
        assertEquals("", answer(window, () -> screen.view(R.id.set_button).performClick()));
        assertEquals("", answer(window, () -> screen.view(R.id.call_button).performClick()));
        assertEquals("", answer(window, () -> screen.view(R.id.clear_button).performClick()));
        assertTrue(answer(window, () -> screen.view(R.id.call_button).performClick()).endsWith(refused));

        // PTZ off: the grid of two again, both playing
        screen.click(ActionType.PTZ);
        // Leaving PTZ brings back the grid of two, with both windows playing.
        assertFalse(screen.selected(ActionType.PTZ));
        screen.awaitPlaying(2);
        assertTrue(screen.shows(screen.window(1), 2));
    }

    @Test
    public void digitalZoomOfTheSelectedWindow() throws Exception {
        LiveViewScreen screen = new LiveViewScreen().remember(33, 34).show(2);
        CustomSurfaceView view = screen.window(0).container.getSurfaceView();
        ShadowPlayerSurfaceView surface = Shadow.extract(view);
        // Waits for a drawn frame, in which the colour at x 264 on row 144 differs from the one at
        // x 88; the colour at 88 is kept as left.
        PlayerTestHost.await(() -> surface.colourAt(264, 144) != surface.colourAt(88, 144));
        int left = surface.colourAt(88, 144);

        // Digital zoom switches to a one-window layout with window 0 alone.
        screen.click(ActionType.ENLARGE);
        assertTrue(screen.selected(ActionType.ENLARGE));
        assertEquals(1, screen.grid().getWindowMode());
        assertTrue(screen.shows(screen.window(0), 1));
        idle(10);
        // a double tap at the left edge: eight times as large from there
        long now = SystemClock.uptimeMillis();
        // Two down/up pairs at x 2 and half the height, all with one time stamp, form a double
        // tap.
        for (int tap = 0; tap < 2; tap++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, view.getHeight() / 2, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, view.getHeight() / 2, 0));
        }
        // Zoomed in from the left edge, the point at x 264 now shows the colour that was at x 88.
        PlayerTestHost.await(() -> surface.colourAt(264, 144) == left);

        // Turning zoom off restores the view, so x 264 differs from left again.
        screen.click(ActionType.ENLARGE);
        assertFalse(screen.selected(ActionType.ENLARGE));
        PlayerTestHost.await(() -> surface.colourAt(264, 144) != left);
        // the other window back on the grid, and playing again
        screen.awaitPlaying(2);
        assertTrue(screen.shows(screen.window(1), 2));
    }

    @Test
    public void streamQualityMainSubAndCustom() throws Exception {
        LiveViewScreen screen = new LiveViewScreen().remember(33).show(1);
        // The remembered channel starts on the sub stream, as the suffix of its info text shows.
        assertTrue(screen.info(0).endsWith("(Sub stream)"));
        screen.click(ActionType.QUALITY);
        assertTrue(shown(screen.view(R.id.indicator_panel)));
        screen.view(R.id.ijk_stream_main_text).performClick();
        // Choosing the main stream plays the window again, and its info then ends with (Main
        // stream).
        PlayerTestHost.await(() -> screen.playing() == 1 && screen.info(0).endsWith("(Main stream)"));

        screen.view(R.id.ijk_quality_text).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen.root).getNextStartedActivityForResult();
        CustomQualityActivity quality = Robolectric.buildActivity(CustomQualityActivity.class, request.intent).setup().get();
        ExpandableListView groups = (ExpandableListView) quality.findViewById(R.id.ijk_group_list);
        // The custom quality screen lists four groups, and group 1 has two children.
        assertEquals(4, groups.getExpandableListAdapter().getGroupCount());
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(1));
        groups.expandGroup(1);
        // the second resolution of the main stream, 720P
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
        // The summary opens a dialog, and its positive button confirms the choice before the
        // result is handed back to the live view.
        quality.findViewById(R.id.ijk_summary_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        shadowOf(screen.root).receiveResult(request.intent, shadowOf(quality).getResultCode(), shadowOf(quality).getResultIntent());
        idle(10);

        // A new ChannelStream, queried from screen.nvr, reads the setting back from the device, so
        // the check does not rest on the live view's own state.
        ChannelStream device = new ChannelStream(1, "check", 0, 33, true);
        StreamConfigManager.getInstance().requestStreamConfig(screen.nvr, device);
        assertTrue(StreamConfigManager.getInstance().loadCompressionConfig(device));
        assertEquals("720P", device.streamSettings.getResolution(StreamConfig.MAIN_STREAM).getName());
    }

    @Test
    public void alarmOutputsAreListedAndSwitchedAndARefusedSwitchShowsItsError() throws Exception {
        LiveViewScreen screen = new LiveViewScreen().remember(33).show(1);
        screen.click(ActionType.ALARM);
        ShadowActivity.IntentForResult request = shadowOf(screen.root).getNextStartedActivityForResult();
        AlarmOutputActivity outputs = Robolectric.buildActivity(AlarmOutputActivity.class, request.intent).setup().get();
        ListView list = (ListView) outputs.findViewById(R.id.alarm_output_list);
        // The activity lists two outputs, and row 1 is the gate light; rows are built through the
        // adapter's getView rather than taken from the list's children.
        assertEquals(2, list.getAdapter().getCount());
        View gate = list.getAdapter().getView(1, null, list);
        assertEquals("Gate light", ((TextView) gate.findViewById(R.id.alarm_output_item_name)).getText().toString());
        gate.findViewById(R.id.alarm_output_item_toggle).performClick();
        // Reloading the outputs from screen.nvr shows item 1 with success set, so the switch
        // reached the device.
        assertTrue(AlarmOutputBusiness.getInstance().loadAlarmOutputs(screen.nvr));
        assertTrue(((StatusResult) screen.nvr.getPendingItems().get(1)).success);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the network gone, switching row 0 fails: a toast shows the message for error 5600,
        // and the item keeps success false.
        shadowOf(network).setActiveNetworkInfo(null);
        View siren = list.getAdapter().getView(0, null, list);
        siren.findViewById(R.id.alarm_output_item_toggle).performClick();
        assertEquals(ErrorReporter.getInstance().getErrorMessage(5600), ShadowToast.getTextOfLatestToast());
        assertFalse(((StatusResult) list.getAdapter().getItem(0)).success);
        // A row built again from the adapter reflects the failed switch with the off icon.
        ImageView icon = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.alarm_output_item_toggle);
        assertEquals(R.drawable.alarm_toggle_off, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Cancel hands a result back to the live view, which clears the alarm button.
        outputs.findViewById(R.id.alarm_output_cancel).performClick();
        shadowOf(screen.root).receiveResult(request.intent, shadowOf(outputs).getResultCode(), shadowOf(outputs).getResultIntent());
        assertFalse(screen.selected(ActionType.ALARM));
    }
}
