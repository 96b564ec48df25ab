// Stand-in for ExoPlayer's DefaultDrmSessionManager and its EventListener.
package com.google.android.exoplayer2.drm;

import android.os.Handler;

import java.util.HashMap;
import java.util.UUID;

public class DefaultDrmSessionManager<T> implements DrmSessionManager<T> {

    public final UUID uuid;
    public final HttpMediaDrmCallback callback;
    public final boolean multiSession;

    public DefaultDrmSessionManager(UUID uuid, FrameworkMediaDrm mediaDrm, HttpMediaDrmCallback callback,
            HashMap<String, String> optionalKeyRequestParameters, Handler eventHandler, EventListener eventListener,
            boolean multiSession) {
        this.uuid = uuid;
        this.callback = callback;
        this.multiSession = multiSession;
    }

    /** Every callback optional (none used). */
    public interface EventListener {
    }
}
