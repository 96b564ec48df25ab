// Stand-in for Glide's RequestManager: default options, and load(url) requests built from them.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;

public class RequestManager {

    final Context context;
    private final RequestOptions defaults = new RequestOptions();

    public RequestManager(Context context) {
        this.context = context;
    }

    /** Merges options into this manager's defaults, which later loads start from. */
    public RequestManager applyDefaultRequestOptions(RequestOptions options) {
        defaults.apply(options);
        return this;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(defaults.copy(), url);
    }
}
