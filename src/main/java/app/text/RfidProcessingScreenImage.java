/*
 * Declares one RFID processing screen image, the failure image, bound to code 200; listAll returns
 * it in a fresh one-element array.
 */
package app.text;

@SuppressWarnings("unused")
public enum RfidProcessingScreenImage {

    RFID_PROCESSING_SCREEN_FAILURE_IMAGE(200);

    private final int value;

    RfidProcessingScreenImage(final int value) {
        this.value = value;
    }

    public static RfidProcessingScreenImage[] listAll() {
        return new RfidProcessingScreenImage[] {
                RFID_PROCESSING_SCREEN_FAILURE_IMAGE
        };
    }
}
