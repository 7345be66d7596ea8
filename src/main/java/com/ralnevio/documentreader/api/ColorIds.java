/*
 * Each field holds an R colour id; progress, background and resultText name where that colour is
 * applied.
 */
package com.ralnevio.documentreader.api;

/**
 * The SDK's colour ids that ProcessingScreenConfig uses for its defaults.
 */
public final class ColorIds {
    private ColorIds() {
    }

    /**
     * Progress label text, progress bar and loading bar.
     */
    public static final int progress = R.color.a;
    public static final int background = R.color.b;
    public static final int resultText = R.color.c;
}
