/*
 * Holds one final reference to a configuration source and nothing else.
 */
package model;

import sources.ConfigSource;

/**
 * Component model built on the given configuration source.
 */
public class ModelImpl {
    public final ConfigSource source;

    public ModelImpl(ConfigSource source) {
        this.source = source;
    }
}
