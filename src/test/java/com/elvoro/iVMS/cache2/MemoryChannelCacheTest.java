/*
 * Checks that the windows' channels saved in MemoryChannelCache survive a restart of the data
 * layer. restored restarts DataLayer and reads the cache again, sorted so the local channel comes
 * first; this stands for the app's next start. Between restarts the test adds channels, refuses a
 * duplicate, reorders, removes and replaces them, checking each time what comes back.
 */
package com.elvoro.iVMS.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoro.iVMS.database.DataLayer;
import com.elvoro.iVMS.device.api.ChannelRepository;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.elvoro.iVMS.net.error.ErrorReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MemoryChannelCacheTest {

    private static ArrayList<MemoryChannel> restored() throws Exception {
        DataLayer.start();
        ArrayList<MemoryChannel> channels = MemoryChannelCache.getInstance().getChannels();
        Collections.sort(channels);
        return channels;
    }

    @Test
    public void windowsComeBackWithTheirChannelsAtTheNextStart() throws Exception {
        DataLayer.start();
        ChannelRepository cache = MemoryChannelCache.getInstance();
        MemoryChannel local = new MemoryChannel(0, 3, null, 1, 2, 0);
        MemoryChannel cloud = new MemoryChannel(1, -1, "C1", 0, 1, 1);
        assertTrue(cache.addChannels(new ArrayList(Arrays.asList(local, cloud))));
        // A channel equal to local in all but its last argument is refused, leaving 5607 as the
        // last error.
        assertFalse(cache.addChannel(new MemoryChannel(0, 3, null, 1, 2, 5)));
        assertEquals(5607, ErrorReporter.getInstance().getLastError());

        ArrayList<MemoryChannel> channels = restored();
        assertEquals(2, channels.size());
        MemoryChannel first = channels.get(0);
        assertEquals(0, first.getIndex());
        assertEquals(3, first.getEndTime());
        assertEquals(1, first.getKind());
        assertEquals(2, first.getStreamType());
        assertEquals("C1", channels.get(1).getName());

        // Windows swapped by drag, then one window closed
        first.setOrder(1);
        channels.get(1).setOrder(0);
        // The instance is fetched again after restored has restarted the data layer, rather than
        // reusing the one from before.
        cache = MemoryChannelCache.getInstance();
        assertTrue(cache.updateChannel(first) && cache.updateChannel(channels.get(1)));
        assertTrue(cache.removeChannel(channels.get(1)));
        channels = restored();
        assertEquals(1, channels.size());
        // Only the remaining channel comes back, keeping the order 1 it was updated to.
        assertEquals(1, channels.get(0).getOrder());

        // A new selection replaces the old one
        MemoryChannelCache.getInstance().addChannels(new ArrayList(Arrays.asList(cloud)));
        assertEquals("C1", restored().get(0).getName());
        assertEquals(1, MemoryChannelCache.getInstance().getChannelCount());
    }
}
