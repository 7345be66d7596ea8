/*
 * Connects a camera fragment to its host, which gets every preview frame and learns whether
 * opening the camera succeeded.
 */
package camera;

/**
 * The host of a camera fragment: it receives each preview frame and the result of opening the
 * camera.
 */
public interface PictureListener {

    /**
     * A preview frame: NV21 bytes, or JPEG bytes while the fragment delivers bitmap frames.
     */
    void onFrame(byte[] data);

    void onCameraOpened(boolean opened);
}
