package dbserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the database download server: a local HTTP server that serves, for one database
 * id, its description {@code /<id>/db.json} (id, url of the file, SHA-256 of the file) and the
 * database file {@code /<id>/db.dat}, answering a "Range: bytes=N-" request with 206 and the rest
 * of the file. Point {@code DbDownloader.baseUrl} at {@link #baseUrl()}.
 */
public class DbServer {
    public final HttpServer server;
    public final String dbId;
    public final byte[] database;
    /** The digest the description names; the file's own unless a test sets another. */
    public String hashSha;
    /** The description body; made from the fields above unless a test sets another. */
    public String description;
    /** When set, description requests wait for it before they are answered. */
    public volatile CountDownLatch hold;
    /** When set, a whole-file reply stops after half of the file until it is counted down (10 s at most). */
    public volatile CountDownLatch pause;
    public final AtomicInteger descriptionRequests = new AtomicInteger();
    /** The Range header of the last file request, or null. */
    public volatile String lastRange;

    public DbServer(String dbId, byte[] database) throws Exception {
        this.dbId = dbId;
        this.database = database;
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(database)) {
            hex.append(String.format("%02x", b));
        }
        this.hashSha = hex.toString();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String fileUrl() {
        return baseUrl() + dbId + "/db.dat";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/" + dbId + "/db.json")) {
                descriptionRequests.incrementAndGet();
                if (hold != null) {
                    hold.await();
                }
                String body = description != null ? description
                        : "{\"id\":\"" + dbId + "\",\"url\":\"" + fileUrl() + "\",\"hash_sha\":\"" + hashSha + "\"}";
                reply(exchange, 200, body.getBytes("UTF-8"), 0);
            } else if (path.equals("/" + dbId + "/db.dat")) {
                String range = exchange.getRequestHeaders().getFirst("Range");
                lastRange = range;
                int from = 0;
                // Only a "bytes=N-" header is parsed here: any other Range, such as "bytes=0-99",
                // leaves from at 0 and gets a 206 carrying the whole file, whereas a standard HTTP
                // server answers a closed range with only the bytes it names.
                if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
                    from = Integer.parseInt(range.substring(6, range.length() - 1));
                }
                if (from > database.length) {
                    reply(exchange, 416, new byte[0], 0);
                } else if (range != null) {
                    exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (database.length - 1) + "/" + database.length);
                    reply(exchange, 206, database, from);
                } else if (pause != null) {
                    int half = database.length / 2;
                    exchange.sendResponseHeaders(200, database.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(database, 0, half);
                        out.flush();
                        pause.await(10, TimeUnit.SECONDS);
                        out.write(database, half, database.length - half);
                    }
                } else {
                    reply(exchange, 200, database, 0);
                }
            } else {
                reply(exchange, 404, new byte[0], 0);
            }
        } catch (InterruptedException e) {
            reply(exchange, 503, new byte[0], 0);
        }
    }

    private static void reply(HttpExchange exchange, int status, byte[] data, int from) throws IOException {
        int length = data.length - from;
        exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data, from, length);
        }
    }
}
