// Stand-in for ExoPlayer's HttpMediaDrmCallback.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.util.HashMap;
import java.util.Map;

public class HttpMediaDrmCallback {

    public final Map<String, String> keyRequestProperties = new HashMap<>();

    /**
     * Both arguments are ignored, so no license request is ever sent; ExoPlayer's callback uses
     * licenseUrl for key requests.
     */
    public HttpMediaDrmCallback(String licenseUrl, DefaultHttpDataSourceFactory dataSourceFactory) {
    }
}
