/*
 * Adapts the processor's core-initialization callbacks into one ResultCallback. It keeps the
 * reader, context and database id so that a database download can follow a successful init.
 * Processor errors are passed on unchanged.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

public class CoreProcessListener implements ProcessManager.ProcessListener {
    /**
     * This is the reader whose initDbDownloader continues the flow; context and dbId are handed to
     * it untouched.
     */
    public final DocumentReaderBase reader;
    public final Context context;
    public final String dbId;
    public final callbacks.ResultCallback listener;

    public CoreProcessListener(DocumentReaderBase reader, Context context, String dbId, callbacks.ResultCallback listener) {
        this.reader = reader;
        this.context = context;
        this.dbId = dbId;
        this.listener = listener;
    }

    @Override
    public void onError(errors.ReaderError error) {
        this.listener.onResult(false, error);
    }

    @Override
    public void onInitCompleted(boolean success, boolean shouldDownload) {
        // success with shouldDownload triggers a full download through initDbDownloader, which
        // reports to the same listener. Without it, success is reported directly.
        if (success) {
            if (shouldDownload) {
                this.reader.initDbDownloader(this.context, this.dbId, this.listener);
            } else {
                this.listener.onResult(true, null);
            }
        } else {
            // A failed init that arrives without an error object is reported as code 500.
            this.listener.onResult(false, new errors.ReaderError(500, "Processed core data cannot be null"));
        }
    }
}
