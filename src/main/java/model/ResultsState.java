package model;

import results.DocumentResults;

/**
 * The processing parameters sent to the core with each request (scenario, logging, crop, ...).
 * Not the results: those are {@link DocumentResults}.
 */
public class ResultsState {
    public Boolean loggingEnabled;
    public String logFolder;
    public DocumentResults previousResults;
    public DocumentResults latestResults;
}
