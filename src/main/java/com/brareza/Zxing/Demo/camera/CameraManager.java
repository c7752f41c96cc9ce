/*
 * Holds the app's single camera in a lazily created singleton. init() creates it, openDriver binds
 * the camera to a surface, startPreview and stopPreview toggle the preview, and closeDriver
 * releases the camera. Frame and focus requests take effect only while the preview runs. Each
 * frame request delivers exactly one frame, so the decoder must ask again after every attempt.
 */
package com.brareza.Zxing.Demo.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Camera manager of the QR scanner: opens the back camera on the preview surface, hands one preview
 * frame at a time to the decoder and keeps auto focus going.
 */
public final class CameraManager implements Camera.PreviewCallback
{
    private static CameraManager cameraManager;

    private final AutoFocusHandler autoFocusHandler = new AutoFocusHandler();
    private Camera camera;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    public static void init()
    {
        // Not synchronized; get() returns null until init() has run.
        if (cameraManager == null)
        {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get()
    {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException
    {
        if (camera == null)
        {
            // Camera.open() returns null on a device without a back camera, and that case is
            // turned into an IOException.
            camera = Camera.open();
            if (camera == null)
            {
                throw new IOException("no back camera");
            }
            camera.setPreviewDisplay(holder);
        }
    }

    public void closeDriver()
    {
        if (camera != null)
        {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview()
    {
        if (camera != null && !previewing)
        {
            camera.startPreview();
            // The previewing flag makes repeated start or stop calls do nothing.
            previewing = true;
        }
    }

    public void stopPreview()
    {
        if (camera != null && previewing)
        {
            camera.stopPreview();
            // With previewHandler cleared, a frame that arrives after the stop is not delivered,
            // because onPreviewFrame checks for null.
            previewHandler = null;
            autoFocusHandler.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as message what, with the frame's width and
     * height in arg1 and arg2 and its YUV bytes in obj.
     */
    public void requestPreviewFrame(Handler handler, int what)
    {
        if (camera != null && previewing)
        {
            previewHandler = handler;
            previewMessage = what;
            // The one-shot callback fires for the next frame only.
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void requestAutoFocus(Handler handler, int what)
    {
        if (camera != null && previewing)
        {
            autoFocusHandler.setHandler(handler, what);
            camera.autoFocus(autoFocusHandler);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        if (previewHandler != null)
        {
            // The size is read for every frame, so arg1 and arg2 follow the current preview size.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
            // Cleared so that each request yields exactly one message.
            previewHandler = null;
        }
    }
}
