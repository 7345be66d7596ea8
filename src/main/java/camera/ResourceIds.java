/*
 * Integer resource constants; one is named backgroundColor, the others by position.
 */
package camera;

public abstract class ResourceIds {

    public static final int idFirst = 2131100448;
    public static final int idSecond = 2131100470;
    public static final int backgroundColor = 2131100471;
    public static final int idFourth = 2131100473;
}
