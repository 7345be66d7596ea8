/*
 * Converts bytes to uppercase hexadecimal text, two characters per byte with the high nibble
 * first; null input gives null.
 */
package com.ralnevio.documentreader.api.internal.utils;

public abstract class HexEncoder {
    public static String toHex(byte[] buffer) {
        if (buffer == null) return null;

        final char[] vocabulary = "0123456789ABCDEF".toCharArray();
        char[] result = new char[2 * buffer.length];
        int index = 0;
        for (byte b : buffer) {
            // Masking with 0xFF treats the byte as unsigned, so -1 becomes 255 and encodes as FF.
            int v = b & 0xFF;
            result[index++] = vocabulary[v >>> 4];
            result[index++] = vocabulary[v & 0x0F];
        }

        return new String(result);
    }
}
