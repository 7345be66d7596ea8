package androidx.compose.ui.platform;

/**
 * Stands in for Compose's AndroidCompositionLocals (here j_2), of which d0 reads only
 * getLocalConfiguration() under the name f: the composition local of the Configuration.
 */
public final class j_2 {
    private static final String LOCAL_CONFIGURATION = "LocalConfiguration";

    private j_2() {
    }

    public static Object f() {
        return LOCAL_CONFIGURATION;
    }
}
