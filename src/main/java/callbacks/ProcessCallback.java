/*
 * Lambda-friendly listener; the action int tells which of the other two arguments to read, for
 * example the results when it is 0 and the error when it is 4.
 */
package callbacks;

import errors.ReaderError;
import results.DocumentResults;

/**
 * The completion of a recognition: the action (0 done, 3 cancelled, 4 error, ...), the results
 * and the error, if any.
 */
@FunctionalInterface
public interface ProcessCallback {
    void onProcessResult(int action, DocumentResults results, ReaderError error);
}
