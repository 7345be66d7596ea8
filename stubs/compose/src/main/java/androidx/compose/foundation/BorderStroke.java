package androidx.compose.foundation;

import androidx.compose.ui.graphics.SolidColor;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Stands in for Compose's BorderStroke: a border's width and the brush it is drawn with.
 */
public final class BorderStroke {
    /**
     * Has no value equality, unlike Compose's BorderStroke.
     */
    public final float width;
    public final SolidColor brush;

    public BorderStroke(float width, SolidColor brush, DefaultConstructorMarker marker) {
        this.width = width;
        this.brush = brush;
    }
}
