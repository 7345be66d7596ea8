/*
 * A mutable holder for a camera scan's inputs. The caller sets the public fields and they are read
 * back through plain getters; only cameraId has a default.
 */
package params;

import docreader.model.ReaderSettings;

/**
 * What a camera scan is started with: a label, the camera (-1 for the default one), the remote
 * settings when a remote service does the processing, and the processing options.
 */
public class CameraRecognizeParams {
    public String label;
    public int cameraId = -1;
    public ReaderSettings callback;
    public String primaryOption;
    public String secondaryOption;

    public String getLabel() {
        return label;
    }

    public int getCameraId() {
        return cameraId;
    }

    public ReaderSettings getCallback() {
        return callback;
    }

    public String getPrimaryOption() {
        return primaryOption;
    }

    public String getSecondaryOption() {
        return secondaryOption;
    }
}
