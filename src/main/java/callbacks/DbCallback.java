/*
 * Single-method, lambda-friendly listener; callers must treat a null DbResponse as meaning there
 * is no update.
 */
package callbacks;

import model.DbResponse;

/**
 * The answer to a database-update check: the available update, or null when there is none or the
 * check failed.
 */
@FunctionalInterface
public interface DbCallback {
    void onDbResult(DbResponse response);
}
