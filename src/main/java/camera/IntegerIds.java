package camera;

/**
 * Layout identifiers; getLayoutId returns layoutId for this camera fragment.
 */
public abstract class IntegerIds {

    public static final int layoutId = 2131558563;
    public static final int layoutAltId = 2131558564;
}
