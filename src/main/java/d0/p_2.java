package d0;

import android.content.res.Configuration;

public abstract class p_2 {
    /**
     * Reads uiMode from the composition's Configuration. For example, 0x21 & 0x30 gives 0x20,
     * which equals 32, so the result is dark.
     */
    public static final boolean a(u0.l_2 composer, int flags) {
        // The trace start and end are both gated on I(), so they stay paired.
        if (u0.n_2.I()) {
            u0.n_2.T(-882615028, flags, -1, "androidx.compose.foundation._isSystemInDarkTheme (DarkTheme.android.kt:46)");
        }
        // night-mode bits of the configuration's uiMode set to "night"
        boolean isDark = (((Configuration) composer.H(androidx.compose.ui.platform.j_2.f())).uiMode & 0x30) == 32;
        if (u0.n_2.I()) {
            u0.n_2.S();
        }
        return isDark;
    }
}
