package com.ralnevio.documentreader.api.internal.utils;

import android.view.View;

/**
 * View helpers of the camera overlay.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Puts a view back to no translation, full scale and full opacity, so an animation starts from
     * a clean state.
     */
    public static void reset(View view) {
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setAlpha(1);
    }
}
