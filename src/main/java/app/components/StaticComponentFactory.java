/*
 * Hands the container whatever StaticSource.get() returns rather than constructing a StaticSource,
 * and takes nothing from the container; RegistrationComponentFactory asks the container for this
 * type.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import sources.StaticSource;

public final class StaticComponentFactory implements ComponentFactory {
    public static final StaticComponentFactory INSTANCE = new StaticComponentFactory();

    @Override
    public final Object create(final ComponentContainer cc) {
        return StaticSource.get();
    }
}
