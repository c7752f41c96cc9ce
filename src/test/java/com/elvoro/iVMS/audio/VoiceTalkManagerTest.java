/*
 * Checks that voice talk with the guest device plays audio through AudioTrack while it runs and
 * stops once it is stopped. It counts the bytes that Robolectric's AudioTrack shadow receives.
 */
package com.elvoro.iVMS.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoro.iVMS.b.player.PlayerTestHost;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class VoiceTalkManagerTest {
    @Test
    public void talkWithALocalDevicePlaysItsVoiceUntilStopped() throws Exception {
        int userId = PlayerTestHost.loginGuest();
        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        VoiceTalkManager talk = VoiceTalkManager.getInstance();

        assertTrue(talk.startVoiceCom(userId));
        assertTrue(talk.isRunning());
        PlayerTestHost.await(() -> played.get() >= 3200);

        talk.stopVoiceCom();
        assertFalse(talk.isRunning());
        // The byte count taken after stopping must stay the same over the next 200 ms; a talk
        // thread still writing would raise it.
        int after = played.get();
        Thread.sleep(200);
        assertTrue(played.get() == after);
    }
}
