/*
 * Plain holder whose corners may be null. ResultsState writes a null corner as an empty JSON
 * object.
 */
package geometry;

/**
 * Where a document lies in an image: its four corners, its tilt angle in degrees and the share
 * of the image it covers, in percent.
 */
public class DocumentPosition {
    public Coordinate topLeft;
    public Coordinate topRight;
    public Coordinate bottomLeft;
    public Coordinate bottomRight;
    public double angle;
    public int area;
}
