/*
 * Picks the orientation mode for a scan. Example: a ScanRequest with orientation 3 gives 3, while
 * a null request, or one with orientation 0, gives ScanConfigUtils.getClampedMode().
 */
package com.ralnevio.documentreader.api;

import md.ScanRequest;

/**
 * The orientation mode of a camera scan: 1 portrait, 2 landscape that still follows the device,
 * 3 and 4 the two fixed landscapes, 0 (or anything else) free.
 */
public final class OrientationConfig {
    private OrientationConfig() {
    }

    /**
     * The scan's own orientation when it sets one, else the configured mode.
     */
    public static int getMode(ScanRequest scenario) {
        if (scenario != null && scenario.orientation != 0) {
            return scenario.orientation;
        }
        return ScanConfigUtils.getClampedMode();
    }
}
