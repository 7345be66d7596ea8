package d0;

import K0.P1_2;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Stands in for Compose's BorderStroke (androidx.compose.foundation.BorderStroke): a border's
 * width and the brush it is drawn with.
 */
public final class h_2 {
    public final float width;
    public final P1_2 brush;

    public h_2(float width, P1_2 brush, DefaultConstructorMarker marker) {
        this.width = width;
        this.brush = brush;
    }
}
