/*
 * Functional interface, so a lambda taking the success flag and the error can serve as the
 * callback.
 */
package tcc;

import errors.ReaderError;

/**
 * Whether the core took the TCC parameters and, if not, why.
 */
@FunctionalInterface
public interface TccCallback {
    void onTccResult(boolean success, ReaderError error);
}
