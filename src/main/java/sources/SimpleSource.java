package sources;

/**
 * Component source that needs nothing to be built.
 */
public class SimpleSource {
}
