/*
 * Holds a Provider of SimpleSource instead of an instance; the provider's get is not called here,
 * so building this object does not build a SimpleSource.
 */
package sources;

import com.google.firebase.inject.Provider;

/**
 * Component source that reaches its SimpleSource through a provider, so it is resolved only when
 * first asked for.
 */
public class ProviderSource {
    public final Provider<SimpleSource> simpleSource;

    public ProviderSource(Provider<SimpleSource> simpleSource) {
        this.simpleSource = simpleSource;
    }
}
