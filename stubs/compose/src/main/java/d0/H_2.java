package d0;

import android.os.Build;

/**
 * Stands in for Compose's isPlatformMagnifierSupported (Magnifier.android.kt) in the form d0 calls,
 * with its default argument: bit 0 of mask set means "use this device's API level".
 */
public final class H_2 {
    private H_2() {
    }

    public static boolean c(int sdkInt, int mask, Object marker) {
        if ((mask & 1) != 0) {
            sdkInt = Build.VERSION.SDK_INT;
        }
        return sdkInt >= 28;
    }
}
