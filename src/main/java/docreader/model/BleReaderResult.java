/*
 * Wraps a BLEWrapper in a reader result. The one-argument constructor casts null to String to pick
 * the tag constructor, so tag and data are both null; the other sets data and leaves tag null.
 */
package docreader.model;

import com.ralnevio.documentreader.api.ble.BLEWrapper;

public class BleReaderResult extends ReaderResult {
    public BLEWrapper bleWrapper;

    public BleReaderResult(final BLEWrapper wrapper) {
        super((String) null);
        this.bleWrapper = wrapper;
    }

    public BLEWrapper getBleWrapper() {
        return bleWrapper;
    }

    public BleReaderResult(final BLEWrapper wrapper, final byte[] data) {
        super(data);
        this.bleWrapper = wrapper;
    }
}
