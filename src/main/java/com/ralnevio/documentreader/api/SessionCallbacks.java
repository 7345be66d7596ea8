/*
 * Declares hooks for verbose logging, readiness, restarting a session and reading the results
 * state.
 */
package com.ralnevio.documentreader.api;

import model.ResultsState;

public interface SessionCallbacks {
    void setVerbose(Boolean b);

    boolean isReady();

    void restartSession();

    ResultsState getResultsState();
}
