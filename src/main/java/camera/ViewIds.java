/*
 * View identifier constants; onViewCreated finds the camera preview view through previewViewId.
 */
package camera;

public abstract class ViewIds {

    public static final int viewIdFirst = 2131361906;
    public static final int previewViewId = 2131361957;
    public static final int viewIdThird = 2131362466;
    public static final int viewIdFourth = 2131362650;
}
