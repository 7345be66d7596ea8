/*
 * Holds the result code in a public, mutable field.
 */
package processing;

/**
 * End of a chip reading: the RFID result code (1 = OK).
 */
public class ProcessingResult {
    public int code;

    public ProcessingResult(int code) {
        this.code = code;
    }
}
