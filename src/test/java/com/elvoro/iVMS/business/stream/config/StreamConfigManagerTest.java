/*
 * Reads a channel's quality options and current compression from a logged-in device through
 * StreamConfigManager, changes them and reads them back. requestStreamConfig fills the channel's
 * resolution lists from the device reached through the Camera2's sdkPort. loadCompressionConfig
 * fills the channel's current settings. isSupported checks the settings, and when they pass they
 * stay on the device. A second device without sub-stream options shows a switch being refused.
 */
package com.elvoro.iVMS.business.stream.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoro.iVMS.b.player.PlayerTestHost;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.entity.stream.ChannelStream;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.Resolution;
import com.mobile.streamconfig.StreamConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamConfigManagerTest {
    /**
     * Keeps the names in array order, so the assertions also check the order the device listed
     * them in.
     */
    private static List<String> names(Resolution[] resolutions) {
        List<String> names = new ArrayList<>();
        for (Resolution resolution : resolutions) {
            names.add(resolution.getName());
        }
        return names;
    }

    @Test
    public void qualityOfALocalChannelComesFromTheDeviceAndGoesBackToIt() {
        Camera2 nvr = new Camera2();
        // sdkPort holds the login's user id here, which is how the manager reaches this device.
        nvr.sdkPort = PlayerTestHost.loginNvr();
        ChannelStream garden = new ChannelStream(1, "Garden", 0, 34, true);
        StreamConfigManager manager = StreamConfigManager.getInstance();

        manager.requestStreamConfig(nvr, garden);
        assertEquals(List.of("1080P", "720P"), names(garden.resolutionList.getResolutions()));
        assertEquals(List.of("VGA", "CIF"), names(garden.resolutionList.getSecondaryResolutions()));
        assertEquals("25fps", garden.resolutionList.getResolutions()[0].getFrameRates()[0].getName());
        Bitrate[] bitrates = garden.resolutionList.getResolutions()[0].getBitrates();
        assertEquals("512K", bitrates[0].getName());
        assertEquals("8192K", bitrates[bitrates.length - 1].getName());

        assertTrue(manager.loadCompressionConfig(garden));
        assertEquals("1080P", garden.streamSettings.getResolution(StreamConfig.MAIN_STREAM).getName());
        assertEquals("2048K", garden.streamSettings.getBitrate(StreamConfig.MAIN_STREAM).getName());
        assertEquals(StreamConfig.CUSTOM_LEVEL, garden.streamConfig.getQualityLevel(StreamConfig.MAIN_STREAM, 6));

        // the top bitrate of 1080P at 25 fps is the clear level; more than it is refused
        garden.streamSettings.setBitrate(StreamConfig.MAIN_STREAM, bitrates[bitrates.length - 1].getIndex());
        assertTrue(manager.isSupported(garden));
        assertEquals(StreamConfig.CLEAR_LEVEL, garden.streamConfig.getQualityLevel(StreamConfig.MAIN_STREAM, 6));
        // One past the last bitrate index is outside the list, so isSupported refuses it and sets
        // 5606 as the last error.
        garden.streamSettings.setBitrate(StreamConfig.MAIN_STREAM, bitrates[bitrates.length - 1].getIndex() + 1);
        assertFalse(manager.isSupported(garden));
        assertEquals(5606, ErrorReporter.getInstance().getLastError());
        ChannelStream again = new ChannelStream(1, "Garden", 0, 34, true);
        // A fresh ChannelStream read from the device shows 8192K, so the accepted bitrate reached
        // the device and the refused one did not.
        manager.requestStreamConfig(nvr, again);
        assertTrue(manager.loadCompressionConfig(again));
        assertEquals("8192K", again.streamSettings.getBitrate(StreamConfig.MAIN_STREAM).getName());

        assertTrue(manager.switchStreamLevel(garden, StreamConfig.SUB_STREAM));
        // The nvr channel has sub-stream resolutions, so the switch succeeds and changes the
        // channel's level.
        assertEquals(StreamConfig.SUB_STREAM, garden.getLevel());
        Camera2 guest = new Camera2();
        guest.sdkPort = PlayerTestHost.loginGuest();
        ChannelStream entrance = new ChannelStream(2, "Entrance", 1, 1, true);
        manager.requestStreamConfig(guest, entrance);
        // The guest device's channel has no secondary resolutions, so switching it to the
        // sub-stream fails.
        assertFalse(manager.switchStreamLevel(entrance, StreamConfig.SUB_STREAM));
        assertArrayEquals(new Object[0], entrance.resolutionList.getSecondaryResolutions());
    }
}
