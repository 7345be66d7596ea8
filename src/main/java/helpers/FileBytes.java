/*
 * Reads a file fully into a byte array sized from its reported length.
 */
package helpers;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads a whole file into memory.
 */
public class FileBytes {
    /**
     * Returns null when the file cannot be read.
     */
    public static byte[] read(File file) {
        // The size is fixed before the file is opened, so a file that shrinks meanwhile makes
        // readFully fail and gives null. A missing file reports length 0 and then fails on
        // opening.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }
}
