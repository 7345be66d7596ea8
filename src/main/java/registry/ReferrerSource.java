package registry;

/**
 * Key of the install-referrer entry in the SetSource.
 */
public interface ReferrerSource {
}
