/*
 * Single-method listener, so a lambda can be passed wherever an ActionCallback is expected.
 */
package callback;

import errors.ReaderError;

/**
 * The answer to data added to the backend package: the core's action and its error, if any.
 */
@FunctionalInterface
public interface ActionCallback {
    void onAction(int action, ReaderError error);
}
