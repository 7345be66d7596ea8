/*
 * Holds an image as raw encoded bytes plus a lazily decoded Bitmap, and hands it out as a Bitmap
 * or as Base64 text. getBitmap caches the first decode, while reencode prefers an already decoded
 * bitmap over the bytes.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.annotation.Keep;

import java.io.ByteArrayOutputStream;

public abstract class DocReaderBitmap {
    public Bitmap bitmap;
    @Keep
    protected byte[] data;

    public Bitmap getBitmap() {
        if (this.bitmap == null) {
            // On the first call bitmap is still null, so reencode ignores the JPEG/100 arguments
            // and decodes the raw bytes directly.
            this.bitmap = reencode(Bitmap.CompressFormat.JPEG, 100);
        }
        return this.bitmap;
    }

    public Bitmap reencode(Bitmap.CompressFormat format, int quality) {
        if (this.bitmap != null) {
            // Once a bitmap exists, it is compressed with the given format and quality and then
            // decoded into a new Bitmap; the cached field is left unchanged.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            this.bitmap.compress(format, quality, stream);
            byte[] data = stream.toByteArray();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        byte[] bytes = this.data;
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public String getBase64() {
        byte[] bytes = this.data;
        // Missing or empty data yields null rather than an empty string.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        // NO_WRAP: the output has no line breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
