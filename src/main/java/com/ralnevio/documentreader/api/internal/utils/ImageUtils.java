package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Rect;
import android.widget.RelativeLayout;

/**
 * Maps rectangles between the capture screen's layouts.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Moves a rectangle given in the preview layout's coordinates into the camera container's,
     * flipped horizontally when the camera image is mirrored.
     */
    public static Rect mapToPreview(Rect rect, RelativeLayout preview, RelativeLayout cameraContainer, boolean mirrored) {
        int dx = preview.getLeft() - cameraContainer.getLeft();
        int dy = preview.getTop() - cameraContainer.getTop();
        Rect mapped = new Rect(rect.left + dx, rect.top + dy, rect.right + dx, rect.bottom + dy);
        if (mirrored) {
            int width = cameraContainer.getWidth();
            mapped.set(width - mapped.right, mapped.top, width - mapped.left, mapped.bottom);
        }
        return mapped;
    }
}
