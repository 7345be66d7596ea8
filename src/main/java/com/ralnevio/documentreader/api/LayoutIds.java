/*
 * Holds the R layout ids inflated by the crop screen (an activity and a fragment), by the capture
 * screen and by the logo overlay.
 */
package com.ralnevio.documentreader.api;

/**
 * Layout resource ids of the SDK's screens.
 */
public final class LayoutIds {
    public static final int cropActivity = R.layout.activity_crop;
    public static final int cropFragment = R.layout.fragment_crop;
    public static final int logo = R.layout.logo_overlay;
    public static final int activityCapture = R.layout.capture_activity;

    private LayoutIds() {
    }
}
