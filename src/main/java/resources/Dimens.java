/*
 * Re-exports five Android dimension resource ids as constants; they are ids, not pixel sizes, so
 * callers must resolve them through the app's Resources to get a value.
 */
package resources;

import com.ralnevio.documentreader.api.R;

/**
 * Dimension resource ids of the camera overlay's frame.
 */
public final class Dimens {
    public static final int cameraFrameLineLength = R.dimen.frame_line_length_overlay;
    public static final int framePadding = R.dimen.frame_padding_overlay;
    public static final int frameInset = R.dimen.frame_inset_overlay;
    public static final int cornerRadius = R.dimen.corner_radius_overlay;
    public static final int padding = R.dimen.padding_overlay;

    private Dimens() {
    }
}
