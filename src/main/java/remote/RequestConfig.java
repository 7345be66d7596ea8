/*
 * Posts a request to the remote service and hands the parsed answer to a ProcessCallback. The
 * Builder derives the endpoint from the settings' base URL. execute sends UTF-8 JSON through
 * HttpClient and treats a non-zero command as failure. Otherwise it runs the body through
 * ResponseParser.parseProcessMap, so remote and local answers share one parser and the same
 * fallbacks.
 */
package remote;

import callbacks.ProcessCallback;

import docreader.model.ReaderSettings;

import errors.ReaderError;

import com.ralnevio.common.http.RequestResponseData;

import http.HttpClient;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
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
     * Runs on the calling thread; a failed call reports action 4 with an error.
     */
    public void execute(String request, ProcessCallback callback) {
        RequestResponseData answer = HttpClient.post(url, request.getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap("Content-Type", "application/json; charset=utf-8"));
        // Only command 0 counts as success; the body is not looked at otherwise.
        if (answer.command != 0) {
            callback.onProcessResult(4, null, new ReaderError("Remote processing failed"));
            return;
        }
        // An empty or non-JSON body becomes action 4 with an error, through the parser's own
        // fallback.
        Map result = ResponseParser.parseProcessMap(new String(answer.buffer, StandardCharsets.UTF_8));
        // The results are null unless the answer held a results object.
        callback.onProcessResult((int) result.get("action"), (DocumentResults) result.get("docReaderResults"), (ReaderError) result.get("error"));
    }

    public static class Builder {
        public final ReaderSettings settings;

        public Builder(ReaderSettings settings) {
            this.settings = settings;
        }

        public RequestConfig build() {
            // No slash is trimmed, so a base URL ending in / gives a double slash.
            return new RequestConfig(settings.getBaseUrl() + "/api/process");
        }
    }
}
