/*
 * Creates a new SimpleSource on each call to create and asks the container for nothing;
 * ProviderComponentFactory refers to this type through a Provider.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import sources.SimpleSource;

public final class SimpleComponentFactory implements ComponentFactory {
    public static final SimpleComponentFactory INSTANCE = new SimpleComponentFactory();

    @Override
    public final Object create(final ComponentContainer cc) {
        return new SimpleSource();
    }
}
