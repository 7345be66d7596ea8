package u0;

import android.os.Build;
import android.os.Trace;

/**
 * Stands in for Compose's runtime tracing (ComposerKt.isTraceInProgress, traceEventStart,
 * traceEventEnd, here I, T and S): the events go to the platform's trace sections.
 */
public final class n_2 {
    private n_2() {
    }

    /** Whether a trace is being recorded. */
    public static boolean I() {
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }

    /** Opens a trace section named by info. */
    public static void T(int key, int dirty1, int dirty2, String info) {
        Trace.beginSection(info);
    }

    /** Closes the last section that T opened. */
    public static void S() {
        Trace.endSection();
    }
}
