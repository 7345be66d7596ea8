/*
 * Lambda-friendly listener; the session id lets one listener sort the files of several sessions.
 */
package callbacks;

import java.io.File;

/**
 * Hears of each video file the camera screen recorded, with the id of the session it belongs to.
 */
@FunctionalInterface
public interface VideoFileListener {
    void onVideoFile(String sessionId, File file);
}
