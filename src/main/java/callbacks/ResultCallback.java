/*
 * Lambda-friendly listener; CoreResultCallback extends it to also receive progress.
 */
package callbacks;

import errors.ReaderError;

/**
 * The end of a database preparation: whether the database is ready and, if not, why.
 */
@FunctionalInterface
public interface ResultCallback {
    void onResult(boolean success, ReaderError error);
}
