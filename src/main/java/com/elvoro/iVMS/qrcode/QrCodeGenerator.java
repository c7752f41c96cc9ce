/*
 * Renders a Wi-Fi network QR code for a Snapshot as an ARGB bitmap of the requested size. It uses
 * ZXing's QRCodeWriter to build the module matrix and copies that matrix pixel by pixel. Null is
 * returned when the registry rejects the snapshot, when either dimension is zero or when encoding
 * throws. A lazily created shared instance is also available, though generation itself is static.
 */
package com.elvoro.iVMS.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.elvoro.iVMS.common.constant.AuthTypeNames;
import com.elvoro.iVMS.settings.ChannelSettingRegistry;
import com.elvoro.iVMS.entity.Snapshot;

import java.util.Hashtable;

public final class QrCodeGenerator {
    private static QrCodeGenerator instance;

    public static Bitmap generateQrCode(Snapshot snapshot, int width, int height) {
        ChannelSettingRegistry.getInstance();
        Bitmap bitmap;
        // Null is returned without any encoding for an invalid snapshot or a zero width or height.
        if(!ChannelSettingRegistry.isValid(snapshot) || width == 0 || height == 0) {
            bitmap = null;
        } else {
            try {
                // The payload follows the Wi-Fi QR layout. T takes the entry at index
                // snapshot.type in AuthTypeNames.names, S takes the snapshot's path and P its
                // name, and a double semicolon closes it.
                String s = AuthTypeNames.names[snapshot.type];
                String s1 = snapshot.path;
                String s2 = snapshot.name;
                s = (new StringBuilder("WIFI:T:")).append(s).append(';').append("S:").append(s1).append(';').append("P:").append(s2).append(';').append(';').toString();
                Hashtable<EncodeHintType, String> hashtable = new Hashtable<>();
                // UTF-8 hint, so non-ASCII network names and passwords are encoded as UTF-8 bytes.
                hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
                BitMatrix matrix = (new QRCodeWriter()).encode(s, BarcodeFormat.QR_CODE, width, height, hashtable);
                // Row-major buffer: module (x, y) lands at x + y * width, so x 3, y 2 with a width
                // of 100 gives index 203. Set modules become opaque black and clear ones opaque
                // white (-1).
                int[] pixels = new int[width * height];
                int y = 0;
                do
                {
                    // Once every row is filled, the buffer is copied into a new bitmap and the
                    // loop ends.
                    if(y >= height)
                    {
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                        break;
                    }
                    for(int x = 0; x < width; x++)
                        if(matrix.get(x, y))
                            pixels[x + y * width] = 0xff000000;
                        else
                            pixels[x + y * width] = -1;

                    y++;
                } while(true);
            }
            catch(WriterException writerException)
            {
                writerException.printStackTrace();
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * Created on first call under the class lock, so concurrent first calls share one instance.
     */
    public static QrCodeGenerator getInstance() {
        QrCodeGenerator qrCodeGenerator;
        synchronized(QrCodeGenerator.class) {
            if(instance == null)
                instance = new QrCodeGenerator();
            qrCodeGenerator = instance;
        }
        return qrCodeGenerator;
    }
}
