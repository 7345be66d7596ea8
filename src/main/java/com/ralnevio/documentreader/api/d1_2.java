package com.ralnevio.documentreader.api;

/**
 * The SDK's colour ids under the name ProcessingScreenConfig uses for its defaults: each field is
 * the id of the colour resource of the same name.
 */
public final class d1_2 {
    private d1_2() {
    }

    public static final int a = R.color.a;
    public static final int b = R.color.b;
    public static final int c = R.color.c;
}
