/*
 * Carries a byte payload apart from the inherited tag and data. The payload-only constructor casts
 * null to byte[] just to pick a superclass constructor, so tag and data both end up null.
 */
package docreader.model;

public class BinaryReaderResult extends ReaderResult {
    public final byte[] payload;

    public BinaryReaderResult(final byte[] payload) {
        super((byte[]) null);
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public BinaryReaderResult(final byte[] payload, final String tag) {
        super(tag);
        this.payload = payload;
    }

    public BinaryReaderResult(final byte[] payload, final byte[] data) {
        super(data);
        this.payload = payload;
    }
}
