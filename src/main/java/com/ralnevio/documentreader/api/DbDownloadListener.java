package com.ralnevio.documentreader.api;

/**
 * Reports the outcome of a full database download and forwards progress updates.
 */
public class DbDownloadListener implements DbDownloader.DownloadListener {
    public final DocumentReaderBase reader;
    public final callbacks.ResultCallback listener;
    // The downloader this listener was made for: the reader has just set it.
    public final DbDownloader downloader;

    public DbDownloadListener(DocumentReaderBase reader, callbacks.ResultCallback listener) {
        this.reader = reader;
        this.listener = listener;
        this.downloader = reader.dbDownloader;
    }

    @Override
    public void onComplete(boolean success, String data, errors.ReaderError error) {
        // The reader drops the finished downloader before the result is posted to the main thread.
        // A newer downloader that has taken its place stays.
        if (this.reader.dbDownloader == this.downloader)
            this.reader.dbDownloader = null;
        DocumentReaderBase.deliverDbResult(this.reader, this.listener, success, error);
    }

    @Override
    public void onProgress(core.CoreResult result) {
        // Progress is handed off on a new thread and reaches only CoreResultCallback listeners.
        DocumentReaderBase.deliverResult(this.reader, this.listener, result);
    }
}
