package androidx.compose.runtime;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Compose's runtime Composer, of which d0 calls only consume(CompositionLocal): it
 * gives the value provided for a local.
 */
public class Composer {
    /** The values provided to the composition, keyed by their composition local. */
    public final Map<Object, Object> provided = new HashMap<>();

    /**
     * The value provided for the local; a local with no value provided is an error, as for a
     * local without a default.
     */
    public Object consume(Object local) {
        // Compose returns the local's default; this stub always throws.
        if (!provided.containsKey(local)) {
            throw new IllegalStateException("CompositionLocal " + local + " not present");
        }
        return provided.get(local);
    }
}
