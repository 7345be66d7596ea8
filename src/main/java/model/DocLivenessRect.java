/*
 * Plain mutable holder, with no checks on its four float values.
 */
package model;

/**
 * A rect of the document's liveness (hologram) area, in shares of the image size; y is counted
 * from the bottom edge.
 */
public class DocLivenessRect {
    public float x;
    public float y;
    public float width;
    public float height;
}
