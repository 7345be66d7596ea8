/*
 * Single-method listener that a lambda can implement; it delivers the action, the FinalizeResult
 * and the ReaderError together in one call.
 */
package callback;

import errors.ReaderError;

import results.FinalizeResult;

/**
 * The end of a backend package: the core's action, what the package came to and the error, if
 * any.
 */
@FunctionalInterface
public interface FinalizeCallback {
    void onFinalize(int action, FinalizeResult result, ReaderError error);
}
