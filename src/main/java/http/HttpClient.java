/*
 * Blocking HTTP calls over HttpURLConnection. post and get both go through request, which opens
 * the connection, sets the headers and optional body, reads the whole answer and always
 * disconnects. The answer's command starts at the failure value, and only a 2xx status turns it to
 * success. So an I/O failure or a non-2xx status gives a failed answer rather than an exception.
 */
package http;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.DocumentReaderApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Makes the HTTP requests the core asks for (command 300) and those of the remote processing
 * service. The answer carries command 0 and the response body for a 2xx status, command 1
 * otherwise or when the request fails.
 */
public class HttpClient {
    public static RequestResponseData post(String url, byte[] body, Map<String, String> headers) {
        return request(url, "POST", body, headers);
    }

    public static RequestResponseData get(String url, Map<String, String> headers) {
        return request(url, "GET", null, headers);
    }

    static RequestResponseData request(String url, String method, byte[] body, Map<String, String> headers) {
        RequestResponseData result = new RequestResponseData();
        result.command = 1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                // Writing the body sends the request. The stream is closed before the status is
                // asked for.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and above keep their body in the error stream, which may be null.
            // 3xx bodies are read too but still count as failures.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[1024];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    response.write(buffer, 0, count);
                }
                in.close();
            }
            // The body is kept for failed statuses as well, so callers can read a server's error
            // text. If an exception comes before this line, buffer stays unset.
            result.buffer = response.toByteArray();
            if (status / 100 == 2) {
                result.command = 0;
            }
        } catch (IOException e) {
            // Only IOExceptions are caught and logged here. Any other exception reaches the caller
            // after the connection is disconnected.
            DocumentReaderApi.getInstance().logger.logException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
