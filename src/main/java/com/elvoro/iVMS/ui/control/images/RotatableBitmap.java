/*
 * Pairs a bitmap with a rotation in degrees, starting at 0.
 */
package com.elvoro.iVMS.ui.control.images;

import android.graphics.Bitmap;

public final class RotatableBitmap {
    Bitmap bitmap;
    int    rotation;

    public RotatableBitmap(Bitmap b) {
        bitmap = b;
        rotation = 0;
    }

    private boolean isRotated90() {
        // Integer division counts quarter turns: 90 and 270 give true, while 0, 180 and 45 give
        // false.
        return rotation / 90 % 2 != 0;
    }

    public final int getRotatedWidth() {
        return isRotated90() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public final int getRotatedHeight() {
        return isRotated90() ? bitmap.getHeight() : bitmap.getWidth();
    }

}
