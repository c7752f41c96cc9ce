/*
 * Plays a cloud device's channel after signing in to a CloudServer with a fresh account that owns
 * one device. Setup registers the account and device, signs in through EzvizAccountManager and
 * looks the device up by its serial. Each test picks the live or the playback PlayManager.
 * Teardown waits for the window to empty and signs out, so the next test signs in anew.
 */
package com.elvoro.iVMS.b.player.manager;

import static com.elvoro.iVMS.b.player.PlayerTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceView;

import com.elvoro.iVMS.account.EzvizAccountManager;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.b.player.PlayerTestHost;
import com.elvoro.iVMS.b.player.ShadowPlayerSurfaceView;
import com.elvoro.iVMS.business.api.PlayManagerApi;
import com.elvoro.iVMS.device.manager.DeviceManager;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.TimeRange;
import com.elvoro.iVMS.entity.stream.ChannelInfo;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import standin.CloudServer;

/** Live view and playback of a cloud device's channel, signed in to the cloud server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomApplication.class, shadows = ShadowPlayerSurfaceView.class)
public class CloudPlayTest {
    private final PlayerTestHost.Events events = new PlayerTestHost.Events();
    private final SurfaceView window = PlayerTestHost.window();
    private PlayManagerApi manager;
    private Device warehouse;
    private ChannelInfo camera;

    @Before
    public void signIn() throws Exception {
        PlayerTestHost.start(512);
        CloudServer cloud = CloudServer.start();
        // The nanoTime suffix gives every run its own user, so the device added next belongs only
        // to this account.
        CloudServer.Account account = cloud.addAccount("viewer" + System.nanoTime(), "secret1", "", "");
        cloud.addDevice(account, "223456789");
        assertTrue(EzvizAccountManager.getInstance().login2(false,
                new LoginInfo(RuntimeEnvironment.getApplication(), account.userName, "secret1", "", "")));
        // Looked up by the serial passed to addDevice; entry 2 is the channel both tests play.
        warehouse = DeviceManager.getInstance().findChannelByName("223456789");
        camera = warehouse.findEntry(2);
    }

    @After
    public void stop() throws Exception {
        if (manager != null && manager.getPlayer(window) != null) {
            // Logout only runs once the window no longer has a player entity.
            await(() -> manager.getPlayerEntity(window) == null);
        }
        EzvizAccountManager.getInstance().logout2(false);
    }

    @Test
    public void liveViewReconnectsWhenItsStreamBreaks() throws Exception {
        manager = PlayManager.getInstance();
        manager.setEventListener(events);
        ShadowPlayerSurfaceView surface = Shadow.extract(window);
        manager.startPreview(window, warehouse, camera);
        await(() -> events.log.contains("started " + camera.title));
        int before = surface.frames.get();
        await(() -> surface.frames.get() > before + 10);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // Clearing the active network is how the test breaks the stream. The 500 ms pause lets
        // frames already under way arrive before the count is taken.
        shadowOf(network).setActiveNetworkInfo(null);
        Thread.sleep(500);
        int broken = surface.frames.get();
        Thread.sleep(4000);
        // Four seconds without a single new frame shows the stream stopped while the network was
        // gone.
        assertEquals(broken, surface.frames.get());

        shadowOf(network).setActiveNetworkInfo(connected);
        // Restoring the saved network info must bring more than ten new frames without another
        // startPreview call.
        await(() -> surface.frames.get() > broken + 10);
    }

    @Test
    public void aCloudRecordingFoundByTimePlaysToItsEnd() throws Exception {
        manager = PlayManager.getSecondaryInstance();
        manager.setEventListener(events);
        long[] position = new long[1];
        // The finish listener keeps the position the player reported on finishing, for the final
        // await.
        manager.setFinishListener(player -> position[0] = player.getPlayInfo().position);
        Calendar start = Calendar.getInstance();
        // The window runs from three seconds before a full hour to that hour. Seconds are set and
        // milliseconds cleared so the found end can be compared exactly.
        start.set(2024, 4, 1, 10, 59, 57);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.set(2024, 4, 1, 11, 0, 0);
        manager.startPlayback(window, warehouse, camera, start, end, true);
        await(() -> events.log.contains("started " + camera.title));
        // the cloud records in hour files: the search finds 10:59:57-11:00
        assertEquals(1, camera.items.size());
        assertEquals(end.getTimeInMillis(), ((TimeRange) camera.items.get(0)).getEnd().getTimeInMillis());
        // The position must pass two seconds into the window without going beyond its end.
        await(() -> position[0] > start.getTimeInMillis() + 2000 && position[0] <= end.getTimeInMillis());
    }
}
