/*
 * Mutable holder for one camera frame: its pixel buffer, size, frame parameters, index, exposure
 * and rotation. Every field is public and also has a plain getter and setter.
 */
package com.ralnevio.documentreader.api;

import frames.FrameParams;

import java.nio.ByteBuffer;

public class FrameData {
    public int height, width;
    /**
     * setBuffer stores the given buffer by reference, so later writes through it change this
     * frame's pixels.
     */
    public ByteBuffer buffer;
    public FrameParams info;
    /**
     * Stored as given; no range is checked.
     */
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

    public FrameParams getInfo() {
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

    public void setInfo(FrameParams info) {
        this.info = info;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The exposure the frame was taken with and its quarter turns against the display, as the
     * camera screen records them.
     */
    public int exposure, rotation;

    public int getExposure() {
        return exposure;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
