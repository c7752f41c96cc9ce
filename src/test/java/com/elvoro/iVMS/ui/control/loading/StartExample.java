/*
 * Starts the app host, brings up the main screen's activity and runs the main looper two seconds
 * on so the views settle. It then draws the window's decor view into an ARGB bitmap and writes it
 * out as a PNG, printing the file's absolute path. The @Config qualifiers fix the screen at 360 by
 * 640 dp in portrait at xhdpi, so the picture's size follows from them.
 */
package com.elvoro.iVMS.ui.control.loading;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start example, the host's part only: the stand-ins up, the manifest's launcher activity
 * launched in the manifest's Application, start-up run to the main screen (the guide's last page
 * passed on a first start), and what shows drawn into target/main-screen.png. Not one of the
 * tests; the README's start command runs it:
 * mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class StartExample {
    @Test
    public void startToTheMainScreen() throws Exception {
        AppHost.start();
        View screen = AppHost.toMainScreen().getWindow().getDecorView();
        // Two seconds of looper time let posted layout and animation work run before the view is
        // drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The decor view must already have a size here, since createBitmap rejects a zero width or
        // height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main screen: " + file.getAbsolutePath());
    }
}
