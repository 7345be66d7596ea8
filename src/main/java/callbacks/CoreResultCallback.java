/*
 * Adds onCoreResult to ResultCallback, so one object hears both the progress and the final
 * outcome.
 */
package callbacks;

import core.CoreResult;

/**
 * A database-preparation callback that also hears the download's progress.
 */
public interface CoreResultCallback extends ResultCallback {
    void onCoreResult(CoreResult result);
}
