/*
 * Holds a single style resource identifier as a constant.
 */
package camera;

public abstract class StyleIds {

    public static final int styleId = 2132017482;
}
