package com.ralnevio.documentreader.api.internal.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Checks a downloaded file against the SHA-256 digest the core gave for it.
 */
public abstract class HashUtils {
    /**
     * True when the file's SHA-256 digest, as hex, equals expected (case ignored). False when the
     * file cannot be read.
     */
    public static boolean checkHash(File file, String expected) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                digest.update(buffer, 0, count);
            }
            return HexEncoder.toHex(digest.digest()).equalsIgnoreCase(expected);
        } catch (Exception e) {
            return false;
        }
    }
}
