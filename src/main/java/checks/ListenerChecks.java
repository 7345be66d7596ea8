/*
 * Tells whether a camera scan has a listener to report to; the only test is that the listener is
 * not null.
 */
package checks;

import callbacks.ProcessCallback;

/**
 * Checks on the listener a camera scan reports to.
 */
public final class ListenerChecks {
    private ListenerChecks() {
    }

    /**
     * An offline scan can only report its results to a listener that is set.
     */
    public static boolean isValid(ProcessCallback listener) {
        return listener != null;
    }
}
