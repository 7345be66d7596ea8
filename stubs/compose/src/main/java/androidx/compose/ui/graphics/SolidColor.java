package androidx.compose.ui.graphics;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Stands in for Compose's SolidColor brush: one colour, held as a packed long.
 */
public final class SolidColor {
    /**
     * No value equality, unlike Compose.
     */
    public final long value;

    public SolidColor(long value, DefaultConstructorMarker marker) {
        this.value = value;
    }
}
