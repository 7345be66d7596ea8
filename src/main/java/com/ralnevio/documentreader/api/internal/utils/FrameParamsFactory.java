package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Rect;

import camera.BaseCameraFragment;
import device.FocusAreaCalculator;
import frames.FrameParams;

/**
 * Builds the frame descriptions the capture screen sends to the core.
 */
public final class FrameParamsFactory {
    private FrameParamsFactory() {
    }

    /**
     * A frame of the given size and format taken under the given light, with the camera's
     * current ISO, exposure time and the brightness they give.
     */
    public static FrameParams create(BaseCameraFragment camera, int width, int height, int format, int orientation, int light) {
        FrameParams params = new FrameParams(width, height, format);
        params.light = light;
        params.orientation = orientation;
        Integer iso = camera.getIso();
        Float exposureTime = camera.getExposureTime();
        params.iso = iso != null ? iso : 0;
        params.exposureTime = exposureTime != null ? exposureTime : 0;
        params.brightness = FocusAreaCalculator.calculateBrightness(exposureTime, iso, camera.getAperture());
        return params;
    }

    /**
     * Stores the framed rectangle, given in the camera view's pixels (viewWidth x viewHeight), in
     * the frame's pixels. A frame turned a quarter against the view gets the rectangle turned
     * with it. The result is kept inside the frame.
     */
    public static void applyFrameRect(FrameParams params, Rect rect, int frameWidth, int frameHeight, int viewWidth, int viewHeight) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        Rect frameRect;
        if ((viewWidth > viewHeight) == (frameWidth > frameHeight)) {
            frameRect = new Rect(rect.left * frameWidth / viewWidth, rect.top * frameHeight / viewHeight,
                    rect.right * frameWidth / viewWidth, rect.bottom * frameHeight / viewHeight);
        } else {
            frameRect = new Rect(rect.top * frameWidth / viewHeight, rect.left * frameHeight / viewWidth,
                    rect.bottom * frameWidth / viewHeight, rect.right * frameHeight / viewWidth);
        }
        if (!frameRect.intersect(0, 0, frameWidth, frameHeight)) {
            return;
        }
        params.frameRect = frameRect;
    }
}
