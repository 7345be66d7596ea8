package u0;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Compose's runtime Composer (androidx.compose.runtime.Composer), of which d0 calls
 * only consume(CompositionLocal) under the name H: it gives the value provided for a local.
 */
public class l_2 {
    /** The values provided to the composition, keyed by their composition local. */
    public final Map<Object, Object> provided = new HashMap<>();

    /**
     * The value provided for the local; a local with no value provided is an error, as for a
     * local without a default.
     */
    public Object H(Object local) {
        if (!provided.containsKey(local)) {
            throw new IllegalStateException("CompositionLocal " + local + " not present");
        }
        return provided.get(local);
    }
}
