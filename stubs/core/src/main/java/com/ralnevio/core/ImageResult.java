package com.ralnevio.core;

/**
 * Stands in for the native core's image input: raw pixels (RGBA, 4 bytes a pixel, or a camera
 * frame whose first width*height bytes are the luminance) with their size and how they were taken.
 * The SDK copies its CoreImageData's public fields into it by name.
 */
public class ImageResult {
    public double exposureTime;
    public int exposure;
    public int iso;
    public int light;
    public int type;
    public int pageIndex;
    public int width;
    public int height;
    public byte[] imgBytes;
}
