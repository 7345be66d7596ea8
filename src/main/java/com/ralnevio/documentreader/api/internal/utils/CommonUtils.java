/*
 * Reads an asset fully into memory and packs values into byte arrays: a long as eight big-endian
 * bytes, and two arrays joined end to end. The methods are static and keep no state. readAsset
 * reads in 8 KB chunks and, on an IOException, logs through the DocumentReaderApi instance's
 * logger and returns null, so callers must check for null.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;

import com.ralnevio.documentreader.api.DocumentReaderApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small byte and asset helpers of the SDK.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * The asset's bytes, or null when it cannot be read.
     */
    public static byte[] readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0)
                out.write(buffer, 0, count);
            return out.toByteArray();
        } catch (IOException e) {
            DocumentReaderApi.getInstance().logger.logException(e);
            return null;
        }
    }

    /**
     * Big-endian bytes of the value.
     */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        // Filling from index 7 down puts the lowest byte last, e.g. 0x0102 gives 00 00 00 00 00 00
        // 01 02; after eight shifts every byte has been written whatever the sign.
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }

    public static byte[] concat(byte[] first, byte[] second) {
        // Neither array may be null; an empty one just contributes nothing, so concat of {} and
        // {5} gives {5}.
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
