/*
 * Builds a ProviderSource around a Firebase Provider for SimpleSource rather than a SimpleSource
 * instance, so resolving SimpleSource is left to that provider instead of being done during
 * create.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import sources.ProviderSource;
import sources.SimpleSource;

public final class ProviderComponentFactory implements ComponentFactory {
    public static final ProviderComponentFactory INSTANCE = new ProviderComponentFactory();

    @Override
    public final Object create(final ComponentContainer cc) {
        return new ProviderSource(cc.getProvider(SimpleSource.class));
    }
}
