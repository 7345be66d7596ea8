package androidx.compose.foundation;

import android.os.Build;

/**
 * Stands in for Compose's isPlatformMagnifierSupported in the form d0 calls, with its default
 * argument: bit 0 of mask set means "use this device's API level".
 */
public final class Magnifier_androidKt {
    private Magnifier_androidKt() {
    }

    public static boolean isPlatformMagnifierSupported$default(int sdkInt, int mask, Object marker) {
        if ((mask & 1) != 0) {
            sdkInt = Build.VERSION.SDK_INT;
        }
        return sdkInt >= Build.VERSION_CODES.P;
    }
}
