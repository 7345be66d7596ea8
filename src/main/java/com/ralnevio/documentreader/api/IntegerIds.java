/*
 * Holds the R integer id of the capture screen's animation duration.
 */
package com.ralnevio.documentreader.api;

/**
 * Integer resource ids of the capture screen.
 */
public final class IntegerIds {
    public static final int animationDuration = R.integer.capture_animation_duration;

    private IntegerIds() {
    }
}
