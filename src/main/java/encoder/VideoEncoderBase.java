/*
 * Base of the video encoders the camera screens feed. Size and rotation are kept here as public
 * fields for subclasses, while encoding, finishing and state reporting are left to them. Callers
 * set the size before the first frame, call encodeFrame once per frame, then call finish or stop.
 * They learn the outcome through the finish listener.
 */
package encoder;

/**
 * An encoder of camera preview frames into a video: it is set up with the frame size, takes each
 * frame with the time since the previous one, and is finished with the screen's closing status.
 */
public abstract class VideoEncoderBase {

    /**
     * The frame size that every encodeFrame call's data must match. setSize changes it, and so can
     * direct writes to these public fields.
     */
    public int width;
    public int height;
    public boolean rotated;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Set when the frames must be turned by 90 degrees to stand upright.
     */
    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }

    /**
     * Adds one NV21 frame of the set size, shown deltaMs after the previous one, to track trackId;
     * frames of a front camera are mirrored.
     */
    public abstract void encodeFrame(byte[] data, long deltaMs, int trackId, boolean frontCamera);

    /**
     * Ends the video; status is the screen's closing status.
     */
    public abstract void finish(int status);

    /**
     * Ends the video at once; the video does not count as a finished capture's.
     */
    public abstract void stop();

    /**
     * 0 set up, 1 recording, 2 stopped (the file is not a capture's video), 4 finished.
     */
    public abstract int getState();

    public abstract void setFinishListener(FinishListener listener);

    /**
     * Told once when the video has ended, with its final state and the file's path.
     */
    public interface FinishListener {
        void onFinished(int state, String path);
    }
}
