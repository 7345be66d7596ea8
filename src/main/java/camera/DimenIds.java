/*
 * Holds the dimension resource id that gives the focus marker its width.
 */
package camera;

import com.ralnevio.documentreader.api.R;

/**
 * Sizes of the camera screen.
 */
public abstract class DimenIds {

    public static final int focusMarkerWidth = R.dimen.camera_focus_marker_width;
}
