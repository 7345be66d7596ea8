/*
 * Mutable description of one frame handed to the core. The constructor fills only size and format;
 * every other field keeps its zero, false or null default until the caller sets it.
 */
package frames;

import android.graphics.Rect;

/**
 * What the core is told about one camera frame or image: its size and pixel format, the light it
 * was taken under, the camera's exposure at that moment and the part of it the user framed.
 */
public class FrameParams {
    public int width;
    public int height;
    /**
     * android.graphics.ImageFormat value, or 254 for an encoded bitmap.
     */
    public int format;
    /**
     * Light the frame was taken under: 6 white, 24 torch camera with a connected torch, 128 UV,
     * 8 and 16 the right and left IR.
     */
    public int light;
    public int isBitmap;
    public boolean uvTorch;
    public int orientation;
    public int rotation;
    public int imageType;
    public int iso;
    public double exposureTime;
    /**
     * Boxed, so it can be null, as calculateBrightness returns when exposure data is missing.
     */
    public Float brightness;
    /**
     * The framed part of the image in frame pixels; null when the whole frame counts.
     */
    public Rect frameRect;
    public String frameOptions;
    public boolean chameleonMode;
    public boolean regularMode;

    public FrameParams(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }
}
