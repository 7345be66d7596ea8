package K0;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Stands in for Compose's SolidColor brush (androidx.compose.ui.graphics.SolidColor): one colour,
 * held as a packed long.
 */
public final class P1_2 {
    public final long value;

    public P1_2(long value, DefaultConstructorMarker marker) {
        this.value = value;
    }
}
