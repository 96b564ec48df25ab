// Stand-in for the app's backend (posts.example, feed.example, app.example, app-backend.example, api.example).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the posts of stubs/server/posts.json in memory and answers the app's endpoints by path:
 * the feeds of posts.json's "feeds" table (newest first, filter.lastPostId paging, PAGE_SIZE items),
 * get_myposts (filter.uid), send_like_post, follow_user, register_user and the files under /media/.
 * A request with an Authorization header whose bearer token this server did not issue gets 401;
 * likes and follows need a token. Media URLs in answers are absolute, at the address the client used.
 */
public final class Server {

    public static final int PAGE_SIZE = 10;
    /** The app's requests go to this server while the property is set (see AppController). */
    public static final String SERVER_PROPERTY = "marathi.server";

    private static HttpServer http;
    private static ExecutorService executor;

    private final File dir;
    private final JSONObject feeds;
    private final JSONObject users;
    private final JSONObject catCodes;
    private final List<JSONObject> posts = new ArrayList<>();
    /** token -> user id */
    private final Map<String, String> tokens = new HashMap<>();
    /** post id -> ids of the users who like it */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /** user id -> ids of the users it follows */
    private final Map<String, Set<String>> follows = new HashMap<>();
    private int nextUid = 1000;

    private Server(File dir) throws Exception {
        this.dir = dir;
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(dir, "posts.json").toPath()),
                StandardCharsets.UTF_8));
        feeds = data.getJSONObject("feeds");
        users = data.getJSONObject("users");
        catCodes = data.getJSONObject("catCodes");
        JSONArray list = data.getJSONArray("posts");
        for (int i = 0; i < list.length(); i++) {
            posts.add(list.getJSONObject(i));
        }
        posts.sort((a, b) -> Long.compare(b.optLong("timeStamp"), a.optLong("timeStamp")));
        // The data file's times keep their spacing, moved so that the newest post is one minute old.
        long shift = System.currentTimeMillis() / 1000 - 60 - posts.get(0).getLong("timeStamp");
        for (JSONObject post : posts) {
            post.put("timeStamp", post.getLong("timeStamp") + shift);
        }
    }

    /**
     * Starts the server on 127.0.0.1 with fresh state from dataDir/posts.json (port 0 = any free port),
     * points the marathi.server property at it and returns its address, e.g. http://127.0.0.1:40123.
     */
    public static synchronized String start(int port, File dataDir) throws Exception {
        stop();
        Server server = new Server(dataDir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            try {
                server.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, error(String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        String address = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty(SERVER_PROPERTY, address);
        return address;
    }

    /** start(port) with the data in stubs/server (relative to the project root). */
    public static String start(int port) throws Exception {
        return start(port, new File("stubs/server"));
    }

    /** Stops the server, if running, and clears the marathi.server property. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            System.clearProperty(SERVER_PROPERTY);
        }
    }

    /** Runs the server standalone: java server.Server [port] [dataDir]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server");
        System.out.println("Serving on " + start(port, dataDir));
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/media/")) {
            sendMedia(ex, path.substring("/media/".length()));
            return;
        }
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String uid = null;
        if (auth != null) {
            uid = auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
            if (uid == null) {
                send(ex, 401, error("invalid token"));
                return;
            }
        }
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject body;
        try {
            body = raw.isEmpty() ? new JSONObject() : new JSONObject(raw);
        } catch (JSONException e) {
            send(ex, 400, error("bad JSON body"));
            return;
        }
        if (endpoint.equals("register_user")) {
            send(ex, 200, register());
        } else if (endpoint.equals("send_like_post") || endpoint.equals("follow_user")) {
            if (uid == null) {
                send(ex, 401, error("token required"));
            } else {
                send(ex, 200, endpoint.equals("follow_user") ? follow(uid, body) : like(uid, body));
            }
        } else if (feeds.has(endpoint)) {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
            JSONObject filter = body.optJSONObject("filter");
            send(ex, 200, feed(feeds.getJSONObject(endpoint), filter != null ? filter : new JSONObject(), uid, base));
        } else {
            send(ex, 404, error("unknown endpoint " + endpoint));
        }
    }

    /** One page of the posts that match the feed's type/cat and the filter, newest first. */
    private JSONObject feed(JSONObject feed, JSONObject filter, String viewer, String base) throws JSONException {
        String type = feed.optString("type", null);
        String cat = feed.optString("cat", null);
        if (feed.optBoolean("byCatCode") && filter.has("catCode")) {
            cat = catCodes.optString(filter.optString("catCode"), "?");
        }
        String uid = feed.optBoolean("byUid") && filter.has("uid") ? filter.optString("uid") : null;
        long lastPostId = filter.optLong("lastPostId", 0);
        JSONArray page = new JSONArray();
        for (JSONObject post : posts) {
            if (page.length() == PAGE_SIZE) {
                break;
            }
            if ((type != null && !type.equals(post.getString("type")))
                    || (cat != null && !inCats(post, cat))
                    || (uid != null && !uid.equals(post.getString("uid")))
                    || (lastPostId > 0 && post.getLong("timeStamp") >= lastPostId)) {
                continue;
            }
            page.put(item(post, viewer, base));
        }
        return new JSONObject().put("feed", page);
    }

    private JSONObject item(JSONObject post, String viewer, String base) throws JSONException {
        JSONObject user = users.getJSONObject(post.getString("uid"));
        Set<String> likers = likes.getOrDefault(post.getString("id"), Collections.emptySet());
        return new JSONObject()
                .put("id", post.getString("id"))
                .put("status", post.opt("status"))
                .put("name", user.getString("name"))
                .put("timeStamp", post.getLong("timeStamp"))
                .put("url", absolute(base, post.optString("url")))
                .put("type", post.getString("type"))
                .put("image", absolute(base, post.optString("image")))
                .put("profilePic", absolute(base, user.getString("profilePic")))
                .put("uid", post.getString("uid"))
                .put("liked", viewer != null && likers.contains(viewer))
                .put("follow", viewer != null && follows.getOrDefault(viewer, Collections.emptySet()).contains(post.getString("uid")) ? 1 : 0)
                .put("likeCount", likers.size());
    }

    private static boolean inCats(JSONObject post, String cat) {
        JSONArray cats = post.optJSONArray("cats");
        for (int i = 0; cats != null && i < cats.length(); i++) {
            if (cat.equals(cats.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static String absolute(String base, String path) {
        return path.startsWith("/") ? base + path : path;
    }

    private JSONObject register() throws JSONException {
        String token = UUID.randomUUID().toString();
        String uid = String.valueOf(nextUid++);
        tokens.put(token, uid);
        return new JSONObject().put("error", false).put("token", token).put("uid", uid);
    }

    /** Toggles the like of post body.postId (or body.id) for user uid. */
    private JSONObject like(String uid, JSONObject body) throws JSONException {
        String postId = body.optString("postId", body.optString("id"));
        if (posts.stream().noneMatch(p -> p.optString("id").equals(postId))) {
            return new JSONObject(error("no post " + postId));
        }
        Set<String> likers = likes.computeIfAbsent(postId, k -> new HashSet<>());
        boolean liked = likers.add(uid) || !likers.remove(uid);
        return new JSONObject().put("error", false).put("liked", liked).put("likeCount", likers.size());
    }

    /** Follows (action "1") or unfollows the author of post body.id for user uid. */
    private JSONObject follow(String uid, JSONObject body) throws JSONException {
        String postId = body.optString("id");
        JSONObject post = posts.stream().filter(p -> p.optString("id").equals(postId)).findFirst().orElse(null);
        if (post == null) {
            return new JSONObject(error("no post " + postId));
        }
        Set<String> followed = follows.computeIfAbsent(uid, k -> new HashSet<>());
        boolean follow = "1".equals(body.optString("action"));
        if (follow) {
            followed.add(post.getString("uid"));
        } else {
            followed.remove(post.getString("uid"));
        }
        return new JSONObject().put("error", false).put("follow", follow ? 1 : 0);
    }

    private void sendMedia(HttpExchange ex, String name) throws IOException {
        File file = new File(new File(dir, "media"), name);
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            send(ex, 404, error("no media " + name));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
        ex.getResponseHeaders().set("Content-Type", type);
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String error(String message) {
        return "{\"error\":true,\"message\":" + JSONObject.quote(message) + "}";
    }

    private static void send(HttpExchange ex, int status, Object answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
