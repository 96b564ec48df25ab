// Stand-in for Glide's RequestBuilder: into(view) shows the placeholder, then the image fetched from the URL.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The load runs on the calling thread: when into() returns, the view shows the decoded Bitmap, or
 * still the placeholder if the URL is null, empty, unreachable or not an image. Decoded images are
 * kept in a small memory cache by URL.
 */
public class RequestBuilder {

    private static final String TAG = "Glide";
    private static final int CACHE_SIZE = 64;
    private static final Map<String, Bitmap> MEMORY = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > CACHE_SIZE;
        }
    };

    private final RequestOptions options;
    private final String url;

    RequestBuilder(RequestOptions options, String url) {
        this.options = options;
        this.url = url;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        // The strategy is stored but nothing here reads it; unlike Glide, no disk cache is kept,
        // only the in-memory map by URL.
        options.diskCacheStrategy = strategy;
        return this;
    }

    /** Crops the image to fill the view in Glide; here the image is shown as fetched. */
    public RequestBuilder centerCrop() {
        return this;
    }

    /** Turns off Glide's fade-in; nothing is animated here anyway. */
    public RequestBuilder dontAnimate() {
        return this;
    }

    public void into(ImageView view) {
        if (options.placeholderId != 0) {
            view.setImageResource(options.placeholderId);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        // Glide loads off the main thread, but here the fetch runs on the caller; on Android's
        // main thread a network fetch fails, is caught and logged, and the placeholder stays.
        Bitmap bitmap = fetch(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    private static Bitmap fetch(String url) {
        synchronized (MEMORY) {
            Bitmap cached = MEMORY.get(url);
            if (cached != null) {
                return cached;
            }
        }
        Bitmap bitmap = null;
        URLConnection connection = null;
        try {
            connection = new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code >= 300) {
                    Log.w(TAG, "Load failed for " + url + ": HTTP " + code);
                    return null;
                }
            }
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.w(TAG, "Load failed for " + url + ": " + e);
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        if (bitmap == null) {
            return null;
        }
        synchronized (MEMORY) {
            MEMORY.put(url, bitmap);
        }
        return bitmap;
    }
}
