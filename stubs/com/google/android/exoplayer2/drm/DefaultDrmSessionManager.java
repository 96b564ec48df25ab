// Stand-in for ExoPlayer's DefaultDrmSessionManager and its EventListener.
package com.google.android.exoplayer2.drm;

import android.os.Handler;

import java.util.HashMap;
import java.util.UUID;

public class DefaultDrmSessionManager<T> implements DrmSessionManager<T> {

    /**
     * Every argument is ignored, so no license is ever requested, unlike ExoPlayer's manager,
     * which opens sessions with them.
     */
    public DefaultDrmSessionManager(UUID uuid, FrameworkMediaDrm mediaDrm, HttpMediaDrmCallback callback,
            HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler, EventListener eventListener,
            boolean multiSession) {
    }

    /** Every callback optional (none used). */
    public interface EventListener {
    }
}
