/*
 * Eager singleton: get always returns the same instance, created when the class loads.
 */
package sources;

/**
 * Component source with one shared instance.
 */
public class StaticSource {
    private static final StaticSource INSTANCE = new StaticSource();

    public static StaticSource get() {
        return INSTANCE;
    }
}
