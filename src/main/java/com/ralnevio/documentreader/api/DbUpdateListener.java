package com.ralnevio.documentreader.api;

import android.os.Handler;
import android.os.Looper;

import model.DbResponse;

/**
 * Turns a description-only download into a DbResponse for a DbCallback.
 */
public class DbUpdateListener implements DbDownloader.DownloadListener {
    public final DocumentReaderBase reader;
    public final callbacks.DbCallback dbCallback;

    public DbUpdateListener(DocumentReaderBase reader, callbacks.DbCallback callback) {
        this.reader = reader;
        this.dbCallback = callback;
    }

    public static void notifyDownloadResult(callbacks.DbCallback callback, DbResponse response) {
        callback.onDbResult(response);
    }

    @Override
    public void onComplete(boolean success, String data, errors.ReaderError error) {
        DbResponse response;
        this.reader.dbDownloader = null;
        // A failed download or a missing description yields a null response. Parsing happens on
        // the calling thread, and delivery happens on the main thread.
        if (!success || data == null) {
            response = null;
        } else {
            response = DbResponse.parse(data);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            notifyDownloadResult(this.dbCallback, response);
        });
    }

    @Override
    public void onProgress(core.CoreResult result) {
    }
}
