package camera;

/**
 * Layout identifiers; getLayoutId returns the layout of each camera fragment.
 */
public abstract class IntegerIds {

    public static final int cameraFragmentLayout = 2131558563;
    public static final int camera2FragmentLayout = 2131558564;
}
