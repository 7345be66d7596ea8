/*
 * Final pair of bounds and covered share. ResultsState serialises these into its request JSON, one
 * object per region.
 */
package frames;

import android.graphics.Rect;

/**
 * A part of a frame that stands out from its background, in frame pixels, with the share of the
 * frame it covers in percent.
 */
public class DetectedRegion {
    public final Rect bounds;
    public final int area;

    public DetectedRegion(Rect bounds, int area) {
        this.bounds = bounds;
        this.area = area;
    }
}
