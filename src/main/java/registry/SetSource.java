/*
 * Wraps a set of entries, each pairing a Class key with a Firebase Provider. The set is stored by
 * reference, not copied.
 */
package registry;

import com.google.firebase.inject.Provider;

import java.util.Set;

/**
 * Every SetSource.Entry that the components put into the runtime's set, gathered in one object.
 */
public class SetSource {
    public final Set<Entry> entries;

    public SetSource(Set<Entry> entries) {
        this.entries = entries;
    }

    /**
     * One entry: the type it is keyed by and the provider of the component behind it.
     */
    public static class Entry {
        public final Class<?> key;
        public final Provider<?> provider;

        /**
         * Both parts are stored as given; nothing rejects a null key or provider.
         */
        public Entry(Class<?> key, Provider<?> provider) {
            this.key = key;
            this.provider = provider;
        }
    }
}
