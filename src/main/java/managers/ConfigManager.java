/*
 * Holds one final reference to a configuration source and nothing else.
 */
package managers;

import sources.ConfigSource;

/**
 * Component that manages the configuration of the given source.
 */
public class ConfigManager {
    public final ConfigSource source;

    public ConfigManager(ConfigSource source) {
        this.source = source;
    }
}
