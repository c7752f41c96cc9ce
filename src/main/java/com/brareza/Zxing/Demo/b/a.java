/*
 * Drives the scan loop between the camera, a background decode thread and the capture screen. The
 * constructor starts the preview, asks for one frame for decodeHandler and starts auto focus. Each
 * frame is decoded on the decode thread, and the outcome is posted to the screen's handler. There
 * a failure asks the camera for the next single frame and a success goes to handleDecodeResult.
 * Because frames are requested one at a time, at most one frame is being decoded at any moment,
 * and a() ends the loop.
 */
package com.brareza.Zxing.Demo.b;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.brareza.Zxing.Demo.camera.CameraManager;
import com.elvoro.iVMS.ui.control.devices.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Decode handler of the QR scanner, on the UI thread. It starts the camera preview and hands each
 * preview frame to a decode thread, where zxing reads it. A code that is read goes to the capture
 * screen; an unreadable frame asks for the next one.
 */
public final class a extends Handler
{
    /**
     * The what codes are shared: AUTO_FOCUS travels through CameraManager's auto-focus handler,
     * DECODE goes to decodeHandler, and the last two come back from decode.
     */
    private static final int AUTO_FOCUS = 1;
    private static final int DECODE = 2;
    private static final int DECODE_SUCCEEDED = 3;
    private static final int DECODE_FAILED = 4;

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;

    public a(CaptureActivity activity, Vector decodeFormats, String characterSet)
    {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Without formats zxing tries all it knows.
        if (decodeFormats != null && !decodeFormats.isEmpty())
        {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null)
        {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        // The thread must be running before getLooper is called, because getLooper returns null
        // for a thread that was never started and the Handler below could not be built.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper())
        {
            @Override
            public void handleMessage(Message message)
            {
                // Every message is decoded whatever its what, with the frame's width in arg1 and
                // height in arg2 as CameraManager.requestPreviewFrame sends them.
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        };
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case AUTO_FOCUS:
                CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                break;
            case DECODE_SUCCEEDED:
                activity.handleDecodeResult((Result) message.obj);
                break;
            case DECODE_FAILED:
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * On the decode thread. The result goes to the screen's current handler, which is gone once
     * the screen has paused.
     */
    private void decode(byte[] data, int width, int height)
    {
        Result result = null;
        try
        {
            // The crop covers the whole frame, so a 640 by 480 preview is read from offset 0,0
            // over 640 by 480 luminance bytes, the leading Y plane of the YUV data.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        }
        catch (ReaderException e)
        {
            // nothing readable in this frame
        }
        finally
        {
            // Runs after every frame, read or not, so nothing from one attempt carries into the
            // next; the hints set in the constructor stay in place.
            reader.reset();
        }
        Handler handler = activity.getHandler();
        // With no handler nothing is sent, so no further frame is requested and the loop stops.
        if (handler != null)
        {
            Message.obtain(handler, result != null ? DECODE_SUCCEEDED : DECODE_FAILED, result).sendToTarget();
        }
    }

    /**
     * Stops the preview and the decode thread and drops the results still on their way.
     */
    public void a()
    {
        // The preview is stopped first, which also detaches the preview and auto-focus handlers,
        // so no new frame reaches decodeHandler.
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try
        {
            // Waits at most half a second for a decode in progress; a longer one is left to finish
            // on its own.
            decodeThread.join(500L);
        }
        catch (InterruptedException e)
        {
            // carry on quitting
        }
        // Clears outcomes already queued here, so no result is shown and no new frame is requested
        // after stopping.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
