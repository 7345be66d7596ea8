/*
 * Names eight RFID processing screen elements, each tied to a fixed int from 200 to 207 in
 * declaration order; listAll returns them in that order as a new array on each call.
 */
package app.text;

@SuppressWarnings("unused")
public enum RfidProcessingScreenElement {

    RFID_PROCESSING_SCREEN_BACKGROUND(200),
    RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT(201),
    RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND(202),
    RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT(203),
    RFID_PROCESSING_SCREEN_PROGRESS_BAR(204),
    RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND(205),
    RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT(206),
    RFID_PROCESSING_SCREEN_LOADING_BAR(207);

    /**
     * Numbers 200–203 also appear in RfidProcessingScreenImage and RfidProcessingScreenLabel for
     * other constants, so a bare value does not tell which enum it came from.
     */
    private final int value;

    RfidProcessingScreenElement(final int value) {
        this.value = value;
    }

    public static RfidProcessingScreenElement[] listAll() {
        return new RfidProcessingScreenElement[] {
                RFID_PROCESSING_SCREEN_BACKGROUND,
                RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT,
                RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND,
                RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT,
                RFID_PROCESSING_SCREEN_PROGRESS_BAR,
                RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND,
                RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT,
                RFID_PROCESSING_SCREEN_LOADING_BAR
        };
    }
}
