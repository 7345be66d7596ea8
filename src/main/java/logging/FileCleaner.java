/*
 * Recursively deletes what a folder holds, leaving the folder.
 */
package logging;

import java.io.File;

/**
 * Empties a working folder (the recorded videos of earlier runs), keeping the folder itself.
 */
public final class FileCleaner {
    private FileCleaner() {
    }

    public static void clean(String dir) {
        if (dir == null)
            return;
        File[] files = new File(dir).listFiles();
        // Null when dir is not a folder or cannot be listed.
        if (files == null)
            return;
        for (File file : files) {
            // Subfolders are emptied first because File.delete fails on a non-empty folder.
            // Deletions that fail are ignored.
            if (file.isDirectory())
                clean(file.getPath());
            file.delete();
        }
    }
}
