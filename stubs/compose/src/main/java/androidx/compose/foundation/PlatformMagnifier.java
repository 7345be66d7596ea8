package androidx.compose.foundation;

import android.widget.Magnifier;

/**
 * Stands in for Compose's PlatformMagnifier: the platform magnifier it drives.
 */
public class PlatformMagnifier {
    public final Magnifier magnifier;

    public PlatformMagnifier(Magnifier magnifier) {
        this.magnifier = magnifier;
    }
}
