package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import com.ralnevio.documentreader.api.DocumentReaderApi;

import docreader.model.ReaderSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and image-file helpers of the SDK.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The bitmap as a Base64 JPEG (no line breaks), the form the remote service takes images in.
     */
    public static String encodeBitmap(Bitmap bitmap, ReaderSettings settings) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Copies srcDir/name to dstDir/name, making dstDir when needed. Failures are logged.
     */
    public static void copyFile(String srcDir, String name, String dstDir) {
        new File(dstDir).mkdirs();
        try {
            copy(new File(srcDir, name), new File(dstDir, name));
        } catch (IOException e) {
            DocumentReaderApi.getInstance().logger.logException(e);
        }
    }

    public static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0)
                out.write(buffer, 0, count);
        }
    }

    /**
     * True when the file is gone afterwards, whether it was deleted or never existed.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static void deleteDirectory(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory())
                    deleteDirectory(file.getPath());
                else
                    file.delete();
            }
        }
        dir.delete();
    }
}
