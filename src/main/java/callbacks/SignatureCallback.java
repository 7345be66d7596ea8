/*
 * Returns the Terminal Authentication signature bytes through its one callback method.
 */
package callbacks;

/**
 * Hands a Terminal Authentication signature back to the chip reading.
 */
public interface SignatureCallback {
    void onSignatureReceived(byte[] signature);
}
