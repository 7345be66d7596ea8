package androidx.compose.ui.platform;

/**
 * Stands in for Compose's AndroidCompositionLocals, of which d0 reads only
 * getLocalConfiguration(): the composition local of the Configuration.
 */
public final class AndroidCompositionLocals_androidKt {
    private static final String LOCAL_CONFIGURATION = "LocalConfiguration";

    private AndroidCompositionLocals_androidKt() {
    }

    public static Object getLocalConfiguration() {
        // A plain string key, not a CompositionLocal.
        return LOCAL_CONFIGURATION;
    }
}
