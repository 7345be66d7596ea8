package d0;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.ui.graphics.SolidColor;

public abstract class BorderStrokes {
    /**
     * Wraps color in a SolidColor and pairs it with width in a new BorderStroke.
     */
    public static final BorderStroke borderStroke(float width, long color) {
        return new BorderStroke(width, new SolidColor(color, null), null);
    }
}
