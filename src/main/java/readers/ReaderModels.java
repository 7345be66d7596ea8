/*
 * Holds the two marker strings as public constants; the private constructor keeps the class from
 * being instantiated.
 */
package readers;

/**
 * Model-number markers of the SDK's BLE readers, as a reader reports them in its device
 * information.
 */
public final class ReaderModels {
    /** Marker of the legacy reader model. */
    public static final String legacyModel = "Reader 1000";
    /** Reader whose hardware revisions below 10 are not supported. */
    public static final String revisionCheckedModel = "Reader 2000";

    private ReaderModels() {
    }
}
