/*
 * Builds a RegistrationSource around the StaticSource fetched from the Firebase component
 * container when create runs; INSTANCE is a shared factory that keeps no state of its own.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import sources.RegistrationSource;
import sources.StaticSource;

public final class RegistrationComponentFactory implements ComponentFactory {
    public static final RegistrationComponentFactory INSTANCE = new RegistrationComponentFactory();

    @Override
    public final Object create(final ComponentContainer cc) {
        return new RegistrationSource(cc.get(StaticSource.class));
    }
}
