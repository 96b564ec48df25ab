// Stand-in for Glide's entry point: one request manager per activity (or per application for other contexts).
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class Glide {

    private static final Map<Context, RequestManager> MANAGERS = new WeakHashMap<>();

    private Glide() {
    }

    /** The manager for this context's activity, or the application's one. */
    public static RequestManager with(Context context) {
        // Glide also unwraps a ContextWrapper to its activity and uses the application's manager
        // off the main thread; this stub does neither.
        Context key = context instanceof Activity || context.getApplicationContext() == null
                ? context : context.getApplicationContext();
        synchronized (MANAGERS) {
            RequestManager manager = MANAGERS.get(key);
            if (manager == null) {
                manager = new RequestManager(key);
                MANAGERS.put(key, manager);
            }
            return manager;
        }
    }
}
