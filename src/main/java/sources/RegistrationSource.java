/*
 * Keeps the StaticSource it is given; the constructor stores whatever is passed.
 */
package sources;

/**
 * Component source built on the shared StaticSource.
 */
public class RegistrationSource {
    public final StaticSource staticSource;

    public RegistrationSource(StaticSource staticSource) {
        this.staticSource = staticSource;
    }
}
