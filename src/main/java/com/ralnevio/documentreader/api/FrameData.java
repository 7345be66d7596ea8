package com.ralnevio.documentreader.api;

import imaging.FrameInfo;

import java.nio.ByteBuffer;

/**
 * Holder for one frame: size, pixel buffer, info and index. setBuffer keeps the given reference,
 * with no copy and no size check.
 */
public class FrameData {
    public int height, width;
    public ByteBuffer buffer;
    public FrameInfo info;
    public int index;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public FrameInfo getInfo() {
        return info;
    }

    public int getIndex() {
        return index;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public void setInfo(FrameInfo info) {
        this.info = info;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
