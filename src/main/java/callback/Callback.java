package callback;

/**
 * The listener type a ReaderSettingsBuilder can hand to its settings; the builder holds none, so
 * nothing implements it yet.
 */
public interface Callback {
}
