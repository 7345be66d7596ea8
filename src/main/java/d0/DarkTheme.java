package d0;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class DarkTheme {
    /**
     * Reads uiMode from the composition's Configuration. For example, 0x21 & 0x30 gives 0x20,
     * which equals 32, so the result is dark.
     */
    public static final boolean isSystemInDarkTheme(Composer composer, int flags) {
        // The trace start and end are both gated on isTraceInProgress(), so they stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-882615028, flags, -1, "androidx.compose.foundation._isSystemInDarkTheme (DarkTheme.android.kt:46)");
        }
        // night-mode bits of the configuration's uiMode set to "night"
        boolean isDark = (((Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return isDark;
    }
}
