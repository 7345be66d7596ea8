/*
 * Holds the two colour resource ids the focus marker takes, one for a focus that succeeded and one
 * for a focus that failed.
 */
package camera;

import com.ralnevio.documentreader.api.R;

/**
 * Colours of the focus marker.
 */
public abstract class ColorIds {

    public static final int focusSuccess = R.color.camera_focus_success;
    public static final int focusFailed = R.color.camera_focus_failed;
}
