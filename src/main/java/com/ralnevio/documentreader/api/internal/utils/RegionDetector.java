package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;

import frames.DetectedRegion;

import java.nio.ByteBuffer;

/**
 * Finds the part of a camera frame that is brighter than the frame as a whole (a document held
 * against a darker background) from the frame's luminance plane.
 */
public class RegionDetector {
    /**
     * Every STEP-th pixel of every STEP-th row is looked at.
     */
    static final int STEP = 4;

    /**
     * The detector works on the frame alone; the context is not kept.
     */
    public RegionDetector(Context context) {
    }

    /**
     * The bright region of a luminance-first frame (NV21, YV12, YUV_420_888), or an empty array
     * when the frame has another format or nothing stands out.
     */
    public DetectedRegion[] detect(ByteBuffer buffer, int width, int height, int format, int rotation, int flags) {
        if (buffer == null || width <= 0 || height <= 0 || buffer.capacity() < width * height
                || (format != ImageFormat.NV21 && format != ImageFormat.YV12 && format != ImageFormat.YUV_420_888)) {
            return new DetectedRegion[0];
        }
        long sum = 0;
        int count = 0;
        for (int y = 0; y < height; y += STEP) {
            for (int x = 0; x < width; x += STEP) {
                sum += buffer.get(y * width + x) & 0xFF;
                count++;
            }
        }
        int threshold = (int) (sum / count) + 16;
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y += STEP) {
            for (int x = 0; x < width; x += STEP) {
                if ((buffer.get(y * width + x) & 0xFF) > threshold) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                }
            }
        }
        if (right < 0) {
            return new DetectedRegion[0];
        }
        Rect bounds = new Rect(left, top, right, bottom);
        int area = (int) (100L * bounds.width() * bounds.height() / ((long) width * height));
        return new DetectedRegion[]{new DetectedRegion(bounds, area)};
    }

    /**
     * Nothing is kept between frames, so there is nothing to forget or free.
     */
    public void reset() {
    }

    public void release() {
    }
}
