package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the SDK.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * The bitmap's pixels as RGBA bytes, 4 per pixel, row by row; the form the core takes bitmaps
     * in (frame format 254). Bitmaps of another config are converted first. The bytes are built
     * from getPixels, whose ARGB ints are the same on every host, unlike the byte order of
     * copyPixelsToBuffer.
     */
    public static byte[] toBytes(Bitmap bitmap) {
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        int[] pixels = new int[argb.getWidth() * argb.getHeight()];
        argb.getPixels(pixels, 0, argb.getWidth(), 0, 0, argb.getWidth(), argb.getHeight());
        byte[] bytes = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            bytes[i * 4] = (byte) (pixels[i] >> 16);
            bytes[i * 4 + 1] = (byte) (pixels[i] >> 8);
            bytes[i * 4 + 2] = (byte) pixels[i];
            bytes[i * 4 + 3] = (byte) (pixels[i] >>> 24);
        }
        return bytes;
    }
}
