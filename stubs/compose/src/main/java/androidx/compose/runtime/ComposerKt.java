package androidx.compose.runtime;

import android.os.Build;
import android.os.Trace;

/**
 * Stands in for Compose's runtime tracing (isTraceInProgress, traceEventStart, traceEventEnd):
 * the events go to the platform's trace sections.
 */
public final class ComposerKt {
    private ComposerKt() {
    }

    /** Whether a trace is being recorded. */
    public static boolean isTraceInProgress() {
        // Compose asks its installed composition tracer, and answers false without one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Trace.isEnabled();
    }

    /** Opens a trace section named by info. */
    public static void traceEventStart(int key, int dirty1, int dirty2, String info) {
        Trace.beginSection(info);
    }

    /** Closes the last section that traceEventStart opened. */
    public static void traceEventEnd() {
        Trace.endSection();
    }
}
