/*
 * Holds the R dimension id of the spacing used on the crop screen.
 */
package com.ralnevio.documentreader.api;

/**
 * Dimension resource ids of the SDK's screens.
 */
public final class DimenIds {
    public static final int spacing = R.dimen.crop_spacing;

    private DimenIds() {
    }
}
