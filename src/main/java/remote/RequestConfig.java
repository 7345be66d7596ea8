package remote;

import callbacks.ProcessCallback;

import docreader.model.ReaderSettings;

import errors.ReaderError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import parser.ResponseParser;

import results.DocumentResults;

/**
 * One call of the remote processing service: the request body is posted to
 * {@code <baseUrl>/api/process} and the answer, the core's result JSON, is parsed as the core's
 * own.
 */
public class RequestConfig {
    public final String url;

    public RequestConfig(String url) {
        this.url = url;
    }

    /**
     * Runs on the calling thread; a failed call reports action 4 with the error.
     */
    public void execute(String request, ProcessCallback callback) {
        String response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onProcessResult(4, null, new ReaderError(code, "Remote processing failed: HTTP " + code));
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0)
                    body.write(buffer, 0, count);
                response = body.toString("UTF-8");
            }
        } catch (Exception e) {
            callback.onProcessResult(4, null, new ReaderError(e));
            return;
        }
        Map result = ResponseParser.parseProcessMap(response);
        callback.onProcessResult((int) result.get("action"), (DocumentResults) result.get("docReaderResults"), (ReaderError) result.get("error"));
    }

    public static class Builder {
        public final ReaderSettings settings;

        public Builder(ReaderSettings settings) {
            this.settings = settings;
        }

        public RequestConfig build() {
            return new RequestConfig(settings.getBaseUrl() + "/api/process");
        }
    }
}
