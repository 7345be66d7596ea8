/*
 * Converts between zoom factors and the fragment's zoom table: findZoomIndex scans the table for a
 * target factor, and calculate scales the current zoom for a pinch gesture.
 */
package util;

import camera.BaseCameraFragment;

import java.util.List;

/**
 * Zoom arithmetic over a camera fragment's zoom table (percentages: 100 is no zoom).
 */
public final class ZoomCalculator {

    private ZoomCalculator() {
    }

    /**
     * The first index whose zoom reaches the ratio, or the last index when none does.
     */
    public static int findZoomIndex(BaseCameraFragment fragment, float ratio) {
        List ratios = fragment.getZoomRatios();
        // An absent or empty table gives index 0.
        if (ratios == null || ratios.isEmpty())
            return 0;
        for (int i = 0; i < ratios.size(); i++) {
            // Example: ratio 1.5 is compared as 150, so in the table 100, 120, 160, 200 it picks
            // index 2.
            if (((Integer) ratios.get(i)).intValue() >= ratio * 100f)
                return i;
        }
        return ratios.size() - 1;
    }

    /**
     * The zoom ratio after a pinch by scaleFactor from the current zoom.
     */
    public static float calculate(BaseCameraFragment fragment, float scaleFactor) {
        return fragment.getZoomValue() * scaleFactor;
    }
}
