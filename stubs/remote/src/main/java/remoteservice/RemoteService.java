/*
 * The constructor binds the server to a free loopback port and starts it, so baseUrl holds until
 * stop. Each request to the path is counted and its body kept in lastRequest before a non-POST
 * gets 405. A JSONException, from the body or a missing field, gives 400. No page state is kept
 * between requests: each answer covers only that request's images.
 */
package remoteservice;

import com.ralnevio.core.DocumentLocator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the remote document-processing web service: a local HTTP server that answers
 * POST {@code /api/process} (the SDK's remote request: "processParam", "config", "images" with
 * Base64 images, or raw RGBA pixels with "width" and "height") with the result JSON the core
 * gives, the document of each image found by DocumentLocator. Point the remote settings' base URL
 * at {@link #baseUrl()}.
 */
public class RemoteService {
    public final HttpServer server;
    public final AtomicInteger requests = new AtomicInteger();
    /** The body of the last request. */
    public volatile String lastRequest;

    public RemoteService() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/process", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0)
                out.write(buffer, 0, count);
            body = out.toByteArray();
        }
        lastRequest = new String(body, StandardCharsets.UTF_8);
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "");
            return;
        }
        String answer;
        try {
            answer = process(new JSONObject(lastRequest));
        } catch (JSONException e) {
            reply(exchange, 400, "");
            return;
        }
        reply(exchange, 200, answer);
    }

    private static String process(JSONObject request) throws JSONException {
        JSONArray images = request.optJSONArray("images");
        JSONObject config = request.optJSONObject("config");
        if (images == null || images.length() == 0)
            return error("No images");
        JSONArray positions = new JSONArray(), status = new JSONArray();
        int found = 0;
        for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.getJSONObject(i);
            byte[] data = Base64.getDecoder().decode(image.getString("image"));
            DocumentLocator locator = image.has("width")
                    ? DocumentLocator.fromPixels(data, image.optInt("width"), image.optInt("height"))
                    : DocumentLocator.decode(data);
            if (locator == null)
                return error("Image " + i + " cannot be read");
            JSONObject position = locator.locate(config != null ? config.optInt("minDocSize") : 0);
            int page = image.optInt("page_idx", i);
            if (position != null) {
                positions.put(position.put("page_idx", page));
                found++;
            }
            status.put(new JSONObject().put("type", 0).put("page_idx", page).put("result", position != null ? 1 : 0));
        }
        JSONObject results = new JSONObject()
                .put("documentPosition", positions)
                .put("status", status)
                .put("processingStatus", new JSONObject().put("pageInfo", new JSONObject().put("processedCount", found)))
                .put("morePagesAvailable", 0);
        return new JSONObject().put("action", 0).put("results", results).toString();
    }

    private static String error(String message) throws JSONException {
        return new JSONObject().put("action", 4).put("error", new JSONObject().put("code", 400).put("message", message)).toString();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
