/*
 * A loopback HTTP server between the app and the test server. While it runs marathi.server points
 * at it, so AppController.rewrite sends the app's requests here. handle records each non-media
 * request, answers those the fail predicate matches with failStatus, and forwards the rest to
 * target with method, Content-Type, Authorization and body, relaying the status, type and body
 * that come back.
 */
package com.jalrano.Marathi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Test helper in front of the server stand-in (the app's feed requests carry no token, so the
 * stand-in never answers them 401): records each request's endpoint and body, answers the endpoints
 * that {@link #fail} accepts with {@link #failStatus}, and hands everything else on. It takes over the
 * marathi.server property while it runs.
 */
final class FeedProxy {

    private final HttpServer http;
    private final String target;
    /** endpoint + " " + body, in the order received. */
    private final List<String> requests = new ArrayList<>();
    /**
     * Volatile because tests set these on their own thread while requests are handled on the
     * server's thread; a null fail lets everything through.
     */
    volatile Predicate<String> fail;
    volatile int failStatus = 500;

    FeedProxy(String target) throws IOException {
        this.target = target;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        // The port is known only after create, so the property is set here; stop() puts it back to
        // target.
        System.setProperty("marathi.server", "http://127.0.0.1:" + http.getAddress().getPort());
    }

    void stop() {
        http.stop(0);
        System.setProperty("marathi.server", target);
    }

    /** Bodies of the requests made to the endpoint, oldest first. */
    synchronized List<JSONObject> bodies(String endpoint) {
        List<JSONObject> out = new ArrayList<>();
        for (String r : requests) {
            // The trailing space keeps an endpoint from matching a longer one it prefixes, such as
            // get_post against get_posts.
            if (r.startsWith(endpoint + " ")) {
                try {
                    out.add(new JSONObject(r.substring(endpoint.length() + 1)));
                } catch (org.json.JSONException e) {
                    throw new AssertionError(r, e);
                }
            }
        }
        return out;
    }

    synchronized int count(String endpoint) {
        return bodies(endpoint).size();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // The endpoint is the last path segment: /x/get_posts gives get_posts.
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            // Media downloads are neither recorded nor failed, so images still load while feed
            // calls fail.
            boolean media = path.startsWith("/media/");
            if (!media) {
                synchronized (this) {
                    // An empty body is recorded as {} so that bodies() can parse every entry.
                    requests.add(endpoint + " " + (body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8)));
                }
            }
            // Read once, so a test clearing fail between the null check and test() cannot make it
            // null mid-use.
            Predicate<String> failing = fail;
            if (!media && failing != null && failing.test(endpoint)) {
                reply(ex, failStatus, "application/json", "{\"error\":true}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            HttpURLConnection c = (HttpURLConnection) new URL(target + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null) {
                c.setRequestProperty("Content-Type", type);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null) {
                c.setRequestProperty("Authorization", auth);
            }
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            int status = c.getResponseCode();
            // Statuses from 400 up carry their body on the error stream, which may be null and
            // then becomes an empty body.
            try (InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream()) {
                reply(ex, status, c.getContentType(), in == null ? new byte[0] : in.readAllBytes());
            }
        } finally {
            // Closed in finally so the exchange is released even when forwarding throws.
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        // A length of -1 tells HttpServer there is no body; 0 would mean a chunked one.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
