/*
 * Process-wide static fields, shared by every caller and with no guard against concurrent writes.
 */
package imaging;

/**
 * The processing options of the latest recognize call, sent with each request to the core until a
 * later call replaces them.
 */
public final class ProcessingOptions {
    public static String primaryOption;
    public static String secondaryOption;

    private ProcessingOptions() {
    }
}
