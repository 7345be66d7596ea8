package com.ralnevio.documentreader.api.params;

import android.graphics.Bitmap;

/**
 * One image of a recognition: a bitmap, or raw RGBA pixels with their size, with the light it was
 * taken under, its type and the page it shows.
 */
public class ImageInputData {
    public Bitmap bitmap;
    public byte[] imgBytes;
    public int width;
    public int height;
    public int type;
    public int light = 6;
    public int pageIndex;

    public ImageInputData(Bitmap bitmap, int type, int pageIndex) {
        this.bitmap = bitmap;
        this.type = type;
        this.pageIndex = pageIndex;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getImgBytes() {
        return imgBytes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public int getLight() {
        return light;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
