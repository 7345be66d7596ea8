/*
 * Maps the three orientation indices to rotation degrees; any other index, negatives included,
 * falls to the default and is treated as portrait, 0 degrees.
 */
package rotation;

/**
 * Turns the screen's orientation index into degrees: 0 is portrait, 1 is landscape turned to the
 * left (90 degrees) and 2 is landscape turned to the right (270 degrees), the same split
 * CaptureActivity3.handleOrientation makes from the sensor angle.
 */
public final class RotationUtils {
    private RotationUtils() {
    }

    public static int toDegrees(int orientation) {
        switch (orientation) {
            case 1:
                return 90;
            case 2:
                return 270;
            default:
                return 0;
        }
    }
}
