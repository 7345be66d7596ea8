/*
 * Names the three RFID processing screen labels with codes 201 to 203; listAll returns a new array
 * of them, in declaration order, on each call.
 */
package app.text;

@SuppressWarnings("unused")
public enum RfidProcessingScreenLabel {

    RFID_PROCESSING_SCREEN_HINT_LABEL(201),
    RFID_PROCESSING_SCREEN_PROGRESS_LABEL(202),
    RFID_PROCESSING_SCREEN_RESULT_LABEL(203);

    /**
     * Codes 201–203 are reused in RfidProcessingScreenElement for different constants.
     */
    private final int value;

    RfidProcessingScreenLabel(final int value) {
        this.value = value;
    }

    public static RfidProcessingScreenLabel[] listAll() {
        return new RfidProcessingScreenLabel[] {
                RFID_PROCESSING_SCREEN_HINT_LABEL,
                RFID_PROCESSING_SCREEN_PROGRESS_LABEL,
                RFID_PROCESSING_SCREEN_RESULT_LABEL
        };
    }
}
