/*
 * When a capture completes, makes the live view's flash image visible, fades it out over 300 ms
 * and plays the raw shutter sound. The sound plays through a new MediaPlayer stored in the
 * controller's shutterPlayer field. IllegalStateException and IOException from player setup are
 * printed and swallowed, so the flash runs even if the sound fails.
 */
package com.elvoro.iVMS.ui.control.capture;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.preview.surface.Callback;
import com.elvoro.iVMS.ui.component.FadeOutAnimation;

import java.io.IOException;

/**
 * 执行截图完毕后的callback方法
 *
 */
final class SnapshotCallback
        implements Callback {
    final CaptureController controller;

    SnapshotCallback(CaptureController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDone() {
        // The view is made visible before the fade starts, so the fade begins from a shown
        // overlay.
        controller.liveView.container.getFlashImageView().setVisibility(View.VISIBLE);
        FadeOutAnimation flashAnim = new FadeOutAnimation(controller.liveView.container.getFlashImageView(),
                controller.windowGroup);
        flashAnim.setDuration(300);
        controller.liveView.container.getFlashImageView().startAnimation(flashAnim);

        try {
            controller.shutterPlayer = new MediaPlayer();
            if (controller.shutterPlayer.isPlaying()) {
                controller.shutterPlayer.reset();
            }
            AssetFileDescriptor afd = controller.context.getResources()
                    .openRawResourceFd(R.raw.shutter);
            controller.shutterPlayer.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            // The descriptor is closed only after setDataSource has received its descriptor,
            // offset and length.
            afd.close();
            // prepare is the blocking form, so start is called only on a prepared player.
            controller.shutterPlayer.prepare();
            controller.shutterPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
