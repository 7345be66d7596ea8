/*
 * Caps the bottom hint's height at a share of its parent's height. In portrait with cropRatio -1
 * it also rewires the hint's constraints, so the hint hangs from the anchor view instead of from
 * the bottom.
 */
package overlay;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Sizes and places the overlay's bottom hint once it is laid out.
 */
public final class SubtitleStyle {
    private SubtitleStyle() {
    }

    /**
     * A positive subtitleRatio is the share of the overlay's height the bottom hint may take. In
     * portrait with cropRatio -1 the frame hangs from the top hint, so the bottom hint is put
     * right under the anchor view (the top hint) instead of below the frame.
     */
    public static void apply(TextView subtitle, double cropRatio, double subtitleRatio, int orientation, int anchorViewId) {
        View parent = (View) subtitle.getParent();
        if (subtitleRatio > 0 && parent != null) {
            subtitle.setMaxHeight((int) (parent.getHeight() * subtitleRatio));
        }
        // Only ConstraintLayout params can be rewired; inside any other parent the hint keeps its
        // position.
        if (orientation == 0 && cropRatio == -1 && subtitle.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) subtitle.getLayoutParams();
            params.topToBottom = anchorViewId;
            // Both bottom constraints are cleared, so the top link alone places the hint.
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            // Setting the params again makes the view pick up the new constraints.
            subtitle.setLayoutParams(params);
        }
    }
}
