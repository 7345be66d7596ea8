/*
 * Caps the footer's height at a share of its parent's height, as read at the moment apply is
 * called.
 */
package overlay;

import android.view.View;
import android.widget.TextView;

/**
 * Sizes the overlay's footer text once it is laid out.
 */
public final class DescriptionStyle {
    private DescriptionStyle() {
    }

    /**
     * A positive footerRatio is the share of the overlay's height the footer may take.
     */
    public static void apply(TextView footer, double footerRatio) {
        View parent = (View) footer.getParent();
        if (footerRatio > 0 && parent != null) {
            // The product is truncated, so a 0.15 ratio on a 1001 px parent gives 150 px.
            footer.setMaxHeight((int) (parent.getHeight() * footerRatio));
        }
    }
}
