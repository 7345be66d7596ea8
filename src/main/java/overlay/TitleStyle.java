/*
 * Caps the top hint's height at a share of its parent's height, in portrait only.
 */
package overlay;

import android.view.View;
import android.widget.TextView;

/**
 * Sizes the overlay's top hint once it is laid out.
 */
public final class TitleStyle {
    private TitleStyle() {
    }

    /**
     * In portrait, a positive cropRatio is the share of the overlay's height the top hint may
     * take above the frame; -1 (the frame follows the hint) and other values leave it as laid out.
     */
    public static void apply(TextView title, double cropRatio, int orientation) {
        View parent = (View) title.getParent();
        // Orientation 0 is portrait here. A cropRatio of 0.25 with an 800 px parent caps the title
        // at 200 px.
        if (orientation == 0 && cropRatio > 0 && parent != null) {
            title.setMaxHeight((int) (parent.getHeight() * cropRatio));
        }
    }
}
