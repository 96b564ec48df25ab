/*
 * Owns the app's networking. A lazily built Volley queue sends every URL through rewrite(), and
 * the image loader shares that queue. registerUser posts the stored user details; TokenListener or
 * TokenErrorListener then stores any token and runs the runnables queued by whenToken, so code
 * needing a token can wait for the answer. onCreate must run first, because the listeners reach
 * the instance through getInstance().
 */
package com.jalrano.Marathi.utilities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrano.Marathi.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.model.AppLanguage;
import app.myposts.SignUpFragment;

/**
 * The application: holds the Volley queue and image loader, the bearer token refresh and the
 * counters shared by the screens.
 */
public class AppController extends Application {

    public static final String TAG = "AppController";

    /** When set (e.g. http://127.0.0.1:8080), every request's scheme and host are replaced by it. */
    public static final String SERVER_PROPERTY = "marathi.server";

    /** Timeout of the long queue's requests (feeds with media), in milliseconds. */
    public static final int LONG_TIMEOUT_MS = 30000;

    /**
     * Set in onCreate; getInstance() returns null before that.
     */
    private static AppController mInstance;

    /** Built on the first request; null until then. */
    public RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public int screenWidth;

    /** The user id whose profile was opened last. */
    public static int selectedUserId;
    /** Counts post opens; the screens show an interstitial on every 5th. */
    public static int clickCount;
    public static int selectedPosition;

    /** Run on the main thread when the next register_user answer (or failure) comes. */
    private final List<Runnable> tokenWaiters = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The login stored by sign-up survives a restart: the app is logged in while userDetails is kept.
        AppLanguage.loggedInUser = SignUpFragment.readUserDetails(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Because of the rewriting HurlStack, even URLs built with a fixed host go wherever
            // the marathi.server property points when each connection opens.
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new ServerUrlRewriter()));
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called for its side effect: the constructor below reads the requestQueue field directly,
        // which stays null until getRequestQueue builds it.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        }
        return imageLoader;
    }

    /** Warms up the queue and the image loader. */
    public void prepare() {
        getImageLoader();
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag becomes TAG, so every request carries a tag that the queue's
        // cancelAll can match.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /** Like addToRequestQueue, with a longer timeout for slow feeds. */
    public <T> void addToLongRequestQueue(Request<T> req, String tag) {
        // One retry with backoff multiplier 1: Volley grows the timeout by timeout times
        // multiplier, so the first attempt waits 30000 ms and the retry 60000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(LONG_TIMEOUT_MS, 1, 1f));
        addToRequestQueue(req, tag);
    }

    /**
     * Asks the server for a new bearer token with the stored user details (if any) and keeps it in
     * AppLanguage.token. Called after a 401; the failed request is not retried here.
     */
    public void registerUser(Activity activity) {
        // With no activity, the application itself reads the stored details.
        Context context = activity != null ? activity : this;
        JSONObject body = new JSONObject();
        try {
            JSONObject user = SignUpFragment.readUserDetails(context);
            // No stored details, or a failed read, leaves the body an empty JSON object; the
            // request is still sent.
            if (user != null) {
                body.put("user", user);
            }
        } catch (Exception e) {
            Log.e(TAG, "registerUser: bad userDetails", e);
        }
        String url = "https://api.example/" + getString(R.string.register_user);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                new TokenListener(), new TokenErrorListener());
        addToRequestQueue(request, "REGISTER_USER");
    }

    /** Runs action now when there is a token, else when the pending registerUser answers. */
    public void whenToken(Runnable action) {
        // With no token the action waits for the next register_user answer; whenToken does not
        // start a registration itself.
        if (AppLanguage.token != null) {
            action.run();
        } else {
            tokenWaiters.add(action);
        }
    }

    void runTokenWaiters() {
        // Copied and cleared before running, so an action that calls whenToken again while the
        // token is still missing is queued for the next answer instead of changing the list being
        // iterated.
        List<Runnable> waiting = new ArrayList<>(tokenWaiters);
        tokenWaiters.clear();
        for (Runnable action : waiting) {
            action.run();
        }
    }

    /** The HTTP data source factory of the video player; the app name is its user agent. */
    public com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory buildDataSourceFactory(
            com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter) {
        return new com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory(getString(R.string.app_name),
                bandwidthMeter);
    }

    /** Stores the token of a register_user answer. */
    static class TokenListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // A missing error key counts as an error, since the default is true; on failure the
            // previous token is left as it was.
            if (!response.optBoolean("error", true) && response.has("token")) {
                AppLanguage.token = response.optString("token");
            } else {
                Log.e(TAG, "registerUser failed: " + response);
            }
            // Waiters run on success and failure alike, so each must check AppLanguage.token
            // itself.
            getInstance().runTokenWaiters();
        }
    }

    static class TokenErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e(TAG, "registerUser error: " + error);
            getInstance().runTokenWaiters();
        }
    }

    /** Sends every request to the server named by the marathi.server property, if set. */
    static class ServerUrlRewriter implements HurlStack.UrlRewriter {
        @Override
        public String rewriteUrl(String originalUrl) {
            return rewrite(originalUrl);
        }
    }

    /** originalUrl with its scheme and host (and port) replaced by marathi.server, when set. */
    public static String rewrite(String originalUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server) || originalUrl == null) {
            return originalUrl;
        }
        int schemeEnd = originalUrl.indexOf("://");
        // A URL without a scheme separator is returned unchanged.
        if (schemeEnd < 0) {
            return originalUrl;
        }
        int pathStart = schemeEnd + 3;
        while (pathStart < originalUrl.length() && "/?#".indexOf(originalUrl.charAt(pathStart)) < 0) {
            pathStart++;
        }
        String rest = originalUrl.substring(pathStart);
        // One trailing slash is dropped so that server and rest do not join with a doubled slash.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }

    /** In-memory bitmap cache of the image loader, sized in kilobytes. */
    static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
        BitmapCache() {
            // Capacity in kilobytes, an eighth of the heap limit: a 256 MB heap is 262144 KB,
            // giving 32768 KB.
            super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Same unit as the capacity: a 96 by 64 bitmap at 4 bytes per pixel has 384 row bytes,
            // and 384 * 64 / 1024 = 24 KB.
            return value.getRowBytes() * value.getHeight() / 1024;
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
