/*
 * Completion listener for the capture screen's MediaPlayer: when a clip ends, it seeks the player
 * back to position 0.
 */
package com.elvoro.iVMS.ui.control.devices;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

final class LoopPlaybackListener
    implements OnCompletionListener
{
    final CaptureActivity activity;

    LoopPlaybackListener(CaptureActivity paramCaptureActivity)
    {
        this.activity = paramCaptureActivity;
    }

    public final void onCompletion(MediaPlayer paramMediaPlayer)
    {
    	paramMediaPlayer.seekTo(0);
    }
}
