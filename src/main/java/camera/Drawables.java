/*
 * Gives each piece of the camera screen's art its drawable resource id from the generated R class.
 * There are two scan labels, one for the top of the screen and one for the bottom, and icons for
 * close, info, help, menu and back.
 */
package camera;

import com.ralnevio.documentreader.api.R;

/**
 * The camera screen's bundled label and button art.
 */
public abstract class Drawables {

    public static final int drawable_scan_label_top = R.drawable.camera_scan_label_top;
    public static final int drawable_scan_label_bottom = R.drawable.camera_scan_label_bottom;
    public static final int drawable_close_icon = R.drawable.camera_close_icon;
    public static final int drawable_info_icon = R.drawable.camera_info_icon;
    public static final int drawable_help_icon = R.drawable.camera_help_icon;
    public static final int drawable_menu_icon = R.drawable.camera_menu_icon;
    public static final int drawable_back_icon = R.drawable.camera_back_icon;
}
