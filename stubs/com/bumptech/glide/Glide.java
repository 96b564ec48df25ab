// Stand-in for Glide's entry point: one request manager per activity (or per application for other contexts).
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class Glide {

    private static final Map<Context, d.b.a.i> MANAGERS = new WeakHashMap<>();

    protected Glide() {
    }

    /** The manager for this context's activity, or the application's one. */
    public static d.b.a.i with(Context context) {
        Context key = context instanceof Activity || context.getApplicationContext() == null
                ? context : context.getApplicationContext();
        synchronized (MANAGERS) {
            d.b.a.i manager = MANAGERS.get(key);
            if (manager == null) {
                manager = new d.b.a.i(key);
                MANAGERS.put(key, manager);
            }
            return manager;
        }
    }
}
