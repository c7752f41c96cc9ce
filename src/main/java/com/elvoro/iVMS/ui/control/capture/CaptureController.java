/*
 * Takes a snapshot of the live view once external storage is mounted and has at least 56 MiB free.
 * It passes the capture dispatcher a list of two requests: one that releases the live view's
 * surface, then one that runs the snapshot callback. That callback, built by initCallback, reads
 * this controller's liveView, context, windowGroup and shutterPlayer fields, so initCallback must
 * run before takeSnapshot. As an animation listener, the controller shows the flash image view
 * when an animation starts and hides it when it ends.
 */
package com.elvoro.iVMS.ui.control.capture;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.net.task.CaptureDispatcher;
import com.elvoro.iVMS.net.task.CaptureRequest;
import com.elvoro.iVMS.net.task.CaptureType;
import com.elvoro.iVMS.preview.surface.Callback;
import com.elvoro.iVMS.preview.surface.CallbackRunnable;
import com.elvoro.iVMS.preview.surface.SurfaceReleaseTask;
import com.elvoro.iVMS.ui.component.ToastUtil;
import com.elvoro.iVMS.ui.component.WindowGroup;
import com.elvoro.iVMS.ui.control.liveview.PlayItem;
import com.elvoro.iVMS.ui.control.util.WindowUtils;

import java.util.ArrayList;

/**
 * 视频截图控制器
 *
 */
public class CaptureController implements AnimationListener {
    public PlayItem liveView;
    protected Context context;
    protected WindowGroup windowGroup;
    MediaPlayer shutterPlayer = null;
    private Callback captureCallback;

    /**
     * 初始化截图完毕后调用的回调
     */
    public final void initCallback() {
        // The callback keeps a reference to this controller instead of copying its fields, so it
        // sees whatever liveView and windowGroup hold when the capture completes.
        captureCallback = new SnapshotCallback(this);
    }

    public final void takeSnapshot(boolean keepScreenOn) {
        // Each failed check shows a toast and returns before any request is built.
        if (!WindowUtils.isSdCardMounted()) {
            ToastUtil.showMessage(context,
                    R.string.no_sdcard);
            return;
        }
        // Threshold is 1024 × 1024 × 56 = 58,720,256 bytes.
        double size = 1024 * 1024 * 56.0;
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        // The product is computed as a long and then widened; for example, 4,096-byte blocks ×
        // 10,000 free blocks give 40,960,000 bytes, which is below the threshold, so the capture
        // is refused.
        double fSize = blockSize * availCount;

        if (fSize < size) {
            ToastUtil.showMessage(context,
                    R.string.insufficient_disk_size);
            return;
        }

        ArrayList<CaptureRequest> captureRequestArray = new ArrayList<CaptureRequest>();

        // keepScreenOn is passed through to the surface release task.
        SurfaceReleaseTask releaseTask = new SurfaceReleaseTask(liveView.container.getSurfaceView(), keepScreenOn);
        CaptureRequest releaseRequest = new CaptureRequest(CaptureType.CAPTURE, false, releaseTask);

        CallbackRunnable captureRun = new CallbackRunnable(captureCallback);
        CaptureRequest captureRequest = new CaptureRequest(CaptureType.CAPTURE, true, captureRun);


        // The release request goes into the list before the capture request.
        captureRequestArray.add(releaseRequest);
        captureRequestArray.add(captureRequest);
        CaptureDispatcher.getInstance().dispatch(captureRequestArray);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Invalidating the group redraws the window after its flash overlay changes visibility.
        liveView.container.getFlashImageView().setVisibility(View.INVISIBLE);
        windowGroup.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        liveView.container.getFlashImageView().setVisibility(View.VISIBLE);
        windowGroup.invalidate();
    }
}
