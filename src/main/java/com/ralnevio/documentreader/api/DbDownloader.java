package com.ralnevio.documentreader.api;

import com.ralnevio.documentreader.api.internal.utils.FileUtils;

import request.InitParams;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevio.documentreader.api.internal.utils.HashUtils;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import errors.ReaderError;
import core.CoreResult;

/**
 * Downloads a database description and, unless only the description is wanted,
 * the database file itself, resuming an unfinished download where possible.
 * <p>
 * Instances are created with the {@link Builder} class.
 * To start downloading, {@link #start(Context, String, DownloadListener)} should be called.
 * To stop downloading, the {@link #cancel()} method should be called.
 * Results are reported to the {@link DownloadListener}.
 */
public class DbDownloader {
    public final String baseDir;
    public final String externalPath;
    public final boolean descriptionOnly;
    public ExecutorService executor;
    public final String lastUrlKey = "lastUrl";
    public final String lastHashKey = "lastHash";
    // A setting: points the downloader at another database server.
    public static String baseUrl = "https://downloads.sdk.example/mobile_sdk_db/";
    public final String progressPreferencesName = "downloadUtilSharedPrefs";

    public DbDownloader(String baseDir, String externalPath, boolean descriptionOnly) {
        this.baseDir = baseDir;
        this.externalPath = externalPath;
        this.descriptionOnly = descriptionOnly;
    }

    /**
     * After this, executor is null, so start can launch a new download.
     */
    public void cancel() {
        if (executor == null) return;
        executor.shutdownNow();
        executor = null;
    }

    public void reportError(ReaderError e, DownloadListener downloadListener) {
        notifyComplete(false, null, e, downloadListener);
    }

    public void reportSuccess(String additionalInfo, DownloadListener downloadListener) {
        notifyComplete(true, additionalInfo, null, downloadListener);
    }

    /**
     * The log line is written even without a listener. Callbacks arrive on the executor thread,
     * not the main thread.
     */
    public void notifyComplete(boolean succeed, String additionalInfo, ReaderError e, DownloadListener downloadListener) {
        DocumentReaderApi.getInstance().logger.log("DbDownloadComplete: " + succeed + " " + additionalInfo);
        if (downloadListener == null) return;
        downloadListener.onComplete(succeed, additionalInfo, e);
    }

    public final void downloadDb(Context context, String dbId, DownloadListener downloadListener) {
        final String displayMessage = "Database is ready";
        final String fileName = "db.dat";
        final String dbDesc = "db.json";
        final String tempFileName = fileName + "_unfinished";

        final SharedPreferences progressPreferences = context.getSharedPreferences(progressPreferencesName, Context.MODE_PRIVATE);

        // The description is fetched from baseUrl + dbId + "/db.json". A non-200 reply is reported
        // as "no description".
        String dbUrl = baseUrl + dbId + "/" + dbDesc;
        File tempFile = new File(baseDir + "/temp/", tempFileName);
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection connection = null, dbConnection = null;
        BufferedReader bufferedReader = null;
        long downloadOffset = 0;

        String previousUrl = progressPreferences.getString(lastUrlKey, null);
        String previousHash = progressPreferences.getString(lastHashKey, null);

        try {
            connection = (HttpURLConnection) new URL(dbUrl).openConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String resp;

                bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }

                // requestDescription parses the body as JSON and returns null on failure.
                String description = builder.toString();
                resp = requestDescription(description);

                // In description-only mode, "downloadDbJson": false yields success with null data.
                // Otherwise the raw description is passed on, even if null or empty.
                if (descriptionOnly) {
                    if (resp != null && !resp.isEmpty()) {
                        JSONObject initResult = new JSONObject(resp);
                        if (initResult.has("downloadDbJson") && !initResult.optBoolean("downloadDbJson")) {
                            reportSuccess(null, downloadListener);
                            return;
                        }
                    }
                    reportSuccess(resp, downloadListener);
                    return;
                }

                // The length of any partial file is read first. It is reset to 0 below if the
                // database has changed.
                if (tempFile.exists()) {
                    downloadOffset = tempFile.length();
                }
                new File(baseDir + "/temp/").mkdirs();

                if (resp != null && !resp.isEmpty()) {
                    JSONObject initResult = new JSONObject(resp);
                    if (initResult.has("downloadDbJson") && !initResult.optBoolean("downloadDbJson")) {
                        reportSuccess(displayMessage, downloadListener);
                        return;
                    }
                    // optString yields "" for a missing key. new URL("") then throws, and the
                    // exception is reported as an error below.
                    String dbLoadUrl = initResult.optString("url");
                    String hash = initResult.optString("hash_sha");

                    dbConnection = (HttpURLConnection) new URL(dbLoadUrl).openConnection();
                    // Resume the partial file only when it belongs to the same database
                    if (dbLoadUrl.equals(previousUrl) && hash.equals(previousHash)) {
                        DocumentReaderApi.getInstance().logger.log("Continuing unfinished download from " + downloadOffset + " bytes");
                        dbConnection.setRequestProperty("Range", "bytes=" + downloadOffset + "-");
                    } else {
                        // Url and hash are saved before downloading, so an interrupted download
                        // can be matched and resumed on the next start.
                        progressPreferences.edit().putString(lastUrlKey, dbLoadUrl).putString(lastHashKey, hash).apply();
                        tempFile.delete();
                        downloadOffset = 0;
                    }

                    dbConnection.connect();

                    // With a Range request the length covers only the remaining bytes, hence the
                    // offset is added. It is -1 when the server does not send one.
                    int fileLength = dbConnection.getContentLength();
                    // Append mode keeps the bytes from an earlier partial download.
                    outputStream = new FileOutputStream(tempFile, true);
                    inputStream = dbConnection.getInputStream();

                    byte[] data = new byte[1024];
                    double total = 0;
                    int count;
                    // cancel() interrupts this thread: nothing read after it is written.
                    while ((count = inputStream.read(data)) > 0 && !Thread.currentThread().isInterrupted()) {
                        total += count;
                        // For example, offset 1000, 500 bytes read and a content length of 4000
                        // report 1500 of 5000.
                        reportProgress((int) (total + downloadOffset), (int) (fileLength + downloadOffset), downloadListener);
                        outputStream.write(data, 0, count);
                    }
                    // A cancelled download reports nothing and keeps its partial file for the next start.
                    if (Thread.currentThread().isInterrupted()) return;

                    DocumentReaderApi.getInstance().logger.log("Download completed, checking hash");
                    if (HashUtils.checkHash(tempFile, hash)) {
                        DocumentReaderApi.getInstance().logger.log("Hash check completed, writing to final file");
                        new File(baseDir + "/update/").mkdirs();
                        FileUtils.copy(tempFile, new File(baseDir + "/update/" + fileName));

                        reportSuccess(null, downloadListener);
                    } else {
                        reportError(new ReaderError(9, "Error during downloading database, incorrect checksum value"), downloadListener);
                    }
                    // The temp file and saved url/hash are cleared whether or not the hash
                    // matched, so the next attempt starts from zero.
                    tempFile.delete();
                    progressPreferences.edit().remove(lastUrlKey).remove(lastHashKey).apply();
                } else {
                    reportError(new ReaderError(7, "Couldn't find any database description for this ID"), downloadListener);
                }
            } else {
                reportError(new ReaderError(7, "Couldn't find any database description for this ID"), downloadListener);
            }
        } catch (Exception e) {
            DocumentReaderApi.getInstance().logger.logError(e);
            reportError(new ReaderError(5, e.getMessage()), downloadListener);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (dbConnection != null) {
                dbConnection.disconnect();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    DocumentReaderApi.getInstance().logger.logError(e);
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    DocumentReaderApi.getInstance().logger.logError(e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    DocumentReaderApi.getInstance().logger.logError(e);
                }
            }
        }
    }

    public int lastProgress = 0;

    public void reportProgress(int value, int total, DownloadListener downloadListener) {
        DocumentReaderApi.getInstance().logger.log("DbDownloadProgress byte: " + value + " total: " + total);
        if (downloadListener == null) return;
        // Repeated values are skipped. lastProgress is per instance and is never reset between
        // downloads.
        if (value == lastProgress) return;
        lastProgress = value;
        downloadListener.onProgress(new CoreResult(value, total));
    }

    public final String requestDescription(String description) {
        JSONObject request;
        try {
            request = new JSONObject(description);
        } catch (Exception e) {
            DocumentReaderApi.getInstance().logger.logException(e);
            return null;
        }
        JsonUtils.put(request, "initParam", new InitParams(externalPath, baseDir).toJson());

        return CoreWrapper.getInstance().process(12109, null, request.toString());
    }

    /**
     * Callbacks for the {@link #start(Context, String, DownloadListener)} process
     */
    public interface DownloadListener {
        /**
         * Notifies about download progress
         *
         * @param progress is the progress state
         */
        void onProgress(CoreResult progress);

        /**
         * Notifies that the process has ended
         *
         * @param success is status of completion
         * @param data    is the database description or a status message, if any
         * @param e       is the error {@link ReaderError}
         */
        void onComplete(boolean success, String data, ReaderError e);
    }

    /**
     * Start downloading database process
     *
     * @param context          is the context used to store download progress
     * @param dbId             is the Database ID
     * @param downloadListener is the state callback
     */
    public void start(final Context context, final String dbId, final DownloadListener downloadListener) {
        // One download per instance: executor is only cleared by cancel, so later calls are
        // ignored until then.
        if (executor != null) return;
        executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> downloadDb(context, dbId, downloadListener));
        executor.shutdown();
    }

    /**
     * Sets up a {@link DbDownloader} instance step by step
     */
    public static class Builder {
        public String baseDir;
        public String externalPath;
        public boolean descriptionOnly;

        public Builder() {
        }

        /**
         * Sets path for internal storage
         *
         * @param baseDir represents the path for internal storage
         *
         * @return this instance
         */
        public Builder setBaseDir(String baseDir) {
            this.baseDir = baseDir;
            return this;
        }

        /**
         * Sets path for external storage
         *
         * @param externalPath represents the path for external storage
         *
         * @return this instance
         */
        public Builder setExternalPath(String externalPath) {
            this.externalPath = externalPath;
            return this;
        }

        /**
         * When set to true, only the database description is requested and passed
         * to the listener; the database itself is not downloaded.
         *
         * @param descriptionOnly whether only the description is wanted
         *
         * @return this instance
         */
        public Builder setDescriptionOnly(boolean descriptionOnly) {
            this.descriptionOnly = descriptionOnly;
            return this;
        }

        /**
         * @return a new instance of {@link DbDownloader}
         */
        public DbDownloader build() {
            return new DbDownloader(baseDir, externalPath, descriptionOnly);
        }
    }
}
