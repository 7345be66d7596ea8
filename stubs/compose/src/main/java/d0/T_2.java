package d0;

import android.widget.Magnifier;

/**
 * Stands in for Compose's PlatformMagnifier (androidx.compose.foundation.PlatformMagnifier): the
 * platform magnifier it drives.
 */
public class T_2 {
    public final Magnifier magnifier;

    public T_2(Magnifier magnifier) {
        this.magnifier = magnifier;
    }
}
