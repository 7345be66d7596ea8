/*
 * Returns a SetSource.Entry, the element type that SetComponentFactory gathers with setOf, pairing
 * the ReferrerSource class with a Provider of ConfigManager. Because it takes a provider, create
 * runs without first building a ConfigManager.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Provider;

import managers.ConfigManager;
import registry.ReferrerSource;
import registry.SetSource;

public final class ReferrerComponentFactory implements ComponentFactory {
    public static final ReferrerComponentFactory INSTANCE = new ReferrerComponentFactory();

    @Override
    public final Object create(final ComponentContainer cc) {
        final Provider<ConfigManager> configManagerProvider = cc.getProvider(ConfigManager.class);
        return new SetSource.Entry(ReferrerSource.class, configManagerProvider);
    }
}
