package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Bitmap helpers of the SDK.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * The bitmap's pixels as RGBA bytes, 4 per pixel, row by row; the form the core takes bitmaps
     * in (frame format 254). Bitmaps of another config are converted first.
     */
    public static byte[] toBytes(Bitmap bitmap) {
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(argb.getWidth() * argb.getHeight() * 4);
        argb.copyPixelsToBuffer(buffer);
        return buffer.array();
    }
}
