package sources;

/**
 * Where the SDK's components read their configuration from; the host provides it to the
 * component runtime.
 */
public interface ConfigSource {
}
