/*
 * Tests the QR scanner screen by handing its camera one synthetic preview frame that holds a real
 * QR code, with no camera image involved. The scan helper opens the camera through the preview
 * surface's callbacks, builds the frame, sends it through the camera shadow, and waits until the
 * scanner finishes. One test follows a device-list code through the scan results screen into the
 * device store. The other returns a scan result to the add-device screen that asked for it.
 */
package com.elvoro.iVMS.ui.control.devices;

import static com.elvoro.iVMS.ui.control.devices.DeviceScreens.idle;
import static com.elvoro.iVMS.ui.control.devices.DeviceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.brareza.Zxing.Demo.camera.CameraManager;
import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.ui.component.ScanRusultCheckBox;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** QR scanning: the camera host gets a preview frame that holds a QR code made from the test's text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class)
public class QrScanTest {
    @Before
    public void start() throws Exception {
        DeviceScreens.start();
        // the host plays no sound files: the scan beep gets a length of its own
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // A 200 ms duration with no preparation delay, so the beep can be prepared and
                // played without real audio data.
                return new ShadowMediaPlayer.MediaInfo(200, 0);
            }
        });
    }

    /** Opens the scanner's camera on its preview surface and shows it a frame holding the code. */
    private static void scan(final CaptureActivity scanner, String code) throws Exception {
        // The fake holder of the preview SurfaceView carries the callbacks the scanner registered
        // on it.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Calling surfaceCreated is what makes the scanner open the camera and start the
            // preview, so the camera field read next is set.
            callback.surfaceCreated(holder);
        }
        // CameraManager keeps the opened camera in a private field, which is read by reflection to
        // reach its shadow.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // One frame in the usual Android preview layout: width*height luma bytes followed by half
        // as many chroma bytes; a 640x480 preview gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // Neutral chroma (128) with white luma (255) gives a plain white image for the dark code
        // modules to stand out on.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    // Each dark module is drawn as black luma at an offset of 120 across and 40
                    // down, so the 400x400 code fits only if the preview is at least 520 wide and
                    // 440 high.
                    frame[(y + 40) * size.width + x + 120] = 0;
                }
            }
        }
        // Delivers the frame as if the camera had produced it; decoding and the result handling
        // then run on the scanner's own threads.
        shadowOf(camera).invokePreviewCallback(frame);
        // The scanner finishes after a successful scan, so that is the signal that decoding is
        // done.
        DeviceScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return scanner.isFinishing();
            }
        });
    }

    @Test
    public void scansADeviceCodeListsItsDevicesAndAddsTheChosenOnesCheckedByLogin() throws Exception {
        // The extra chooses the device-list mode, the same one the add menu of the device list
        // sends.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("scan_device_qrcode_type", "scan_device_info")).setup().get();
        // Two entries separated by a newline, each with semicolon-separated fields.
        scan(scanner, "Shop;0;203.0.113.5;8800;;guest;GUEST_PASSWORD\n"
                + "Home;3;www.ddns-server.example;80;homenvr;admin;Nvr2015pass");
        Intent found = shadowOf(scanner).getNextStartedActivity();
        final ScanResultActivity results = Robolectric.buildActivity(ScanResultActivity.class, found).setup().get();
        ListView list = (ListView) results.findViewById(R.id.lvScanResult);
        // One result row per entry in the code.
        assertEquals(2, list.getCount());
        View home = list.getAdapter().getView(1, null, list);
        // The second entry's row shows its server address in HiDDNS form.
        assertEquals("HiDDNS:www.ddns-server.example:80", text(home.findViewById(R.id.scan_result_detail)));
        // Both rows are clicked to select them, and the counter then shows 2.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(home, 1, 1);
        assertEquals("(2)", text(results.findViewById(R.id.tvSelectedCount)));
        assertEquals(1, ((ScanRusultCheckBox) home.findViewById(R.id.scan_result_check_button)).getCheckBoxType());

        results.findViewById(R.id.llAdd).performClick();
        // Adding logs in to the chosen devices on a background thread, and the results screen
        // finishes when that is done.
        DeviceScreens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.isFinishing();
            }
        });
        assertEquals(results.getString(R.string.device_activate_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(2, DeviceRepositoryImpl.getInstance().getDeviceCount());
        for (Object device : DeviceRepositoryImpl.getInstance().getDevices()) {
            // The device title is the assert message, so a failure names the device that was added
            // unselected.
            assertTrue(((Camera2) device).getTitle(), ((Camera2) device).isSelected());
        }
    }

    @Test
    public void scansACodeIntoTheDeviceDomainOfTheAddScreen() throws Exception {
        // The add-device screen opens with an empty device and action 0, and a click on its
        // divider view starts the scanner for a result.
        LocalDeviceInfoActivity screen = LocalDeviceInfoTest.open(new Camera2(), 0);
        screen.dividerView.performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The scanner is built from the very intent the add screen sent, so it runs in the mode
        // that screen asked for.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        // A code with carriage-return-separated fields, unlike the device-list format above.
        scan(scanner, "DS-7604\rhomenvr\rABCDEF");
        // Hands the scanner's result to the add screen as the reply to its request.
        shadowOf(screen).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
        // The second field of the code ends up in the screen's passwordInput.
        assertEquals("homenvr", text(screen.passwordInput));
    }
}
