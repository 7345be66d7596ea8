/*
 * Builds a ModelImpl from the ConfigSource that the Firebase component container resolves when
 * create runs; the factory keeps no state, so INSTANCE can be shared.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import model.ModelImpl;
import sources.ConfigSource;

public final class ModelComponentFactory implements ComponentFactory {
    public static final ModelComponentFactory INSTANCE = new ModelComponentFactory();

    @Override
    public final Object create(final ComponentContainer cc) {
        return new ModelImpl(cc.get(ConfigSource.class));
    }
}
