/*
 * Single-method listener; RfidCallback supplies an empty default for it.
 */
package rfid;

import processing.ProcessingProgress;

/**
 * Hears how far the chip reading has come.
 */
public interface RfidProgressListener {
    void onProgress(ProcessingProgress progress);
}
