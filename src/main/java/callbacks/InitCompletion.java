/*
 * Lambda-friendly listener; the success flag and the ReaderError arrive together, and the error
 * describes a failure.
 */
package callbacks;

import errors.ReaderError;

/**
 * The end of the reader's initialisation: whether it succeeded and, if not, why.
 */
@FunctionalInterface
public interface InitCompletion {
    void onInitComplete(boolean success, ReaderError error);
}
