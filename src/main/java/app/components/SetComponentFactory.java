/*
 * Gathers all SetSource.Entry components of the container, the type ReferrerComponentFactory
 * creates, into one SetSource; create does no filtering, so an empty set is passed on as it is.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

import registry.SetSource;

public final class SetComponentFactory implements ComponentFactory {
    public static final SetComponentFactory INSTANCE = new SetComponentFactory();

    @Override
    public final Object create(final ComponentContainer cc) {
        final Set<SetSource.Entry> entries = cc.setOf(SetSource.Entry.class);
        return new SetSource(entries);
    }
}
