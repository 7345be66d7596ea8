/*
 * A checked exception carrying a numeric code beside its message. Every constructor except the
 * cause one funnels into the code-and-message constructor.
 */
package errors;

/**
 * The SDK's error: a code and a message. Code 0 stands for an error that only carries a message
 * or a cause.
 */
public class ReaderError extends Exception {
    private final int code;

    public ReaderError(String message) {
        this(0, message);
    }

    public ReaderError(int code) {
        this(code, null);
    }

    public ReaderError(int code, String message) {
        super(message);
        this.code = code;
    }

    public ReaderError(Throwable cause) {
        // A null cause gives a null message. Otherwise the cause's message is reused and the cause
        // kept for the stack trace.
        super(cause != null ? cause.getMessage() : null, cause);
        this.code = 0;
    }

    public int getCode() {
        return code;
    }
}
