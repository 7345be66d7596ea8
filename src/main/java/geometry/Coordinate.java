/*
 * Mutable integer point; the no-argument constructor leaves it at (0, 0).
 */
package geometry;

/**
 * A point in image pixels.
 */
public class Coordinate {
    public int x;
    public int y;

    public Coordinate() {
    }

    public Coordinate(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
