/*
 * Lambda-friendly listener whose single argument signals success by being null.
 */
package callback;

import errors.ReaderError;

/**
 * The start of a backend session: null when it started, else the error.
 */
@FunctionalInterface
public interface ResultHandler {
    void onResult(ReaderError error);
}
