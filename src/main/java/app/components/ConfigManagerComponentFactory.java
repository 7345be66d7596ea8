/*
 * Builds a ConfigManager for the Firebase component container, fetching its ConfigSource from the
 * container when create runs; INSTANCE is one shared factory that keeps no state.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import managers.ConfigManager;
import sources.ConfigSource;

public final class ConfigManagerComponentFactory implements ComponentFactory {
    public static final ConfigManagerComponentFactory INSTANCE = new ConfigManagerComponentFactory();

    @Override
    public final Object create(final ComponentContainer cc) {
        return new ConfigManager(cc.get(ConfigSource.class));
    }
}
