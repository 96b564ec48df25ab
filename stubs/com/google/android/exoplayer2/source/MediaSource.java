// Stand-in for ExoPlayer's MediaSource: each source keeps its Uri.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/**
 * An abstract class that keeps a Uri here; ExoPlayer's MediaSource is an interface with no Uri.
 */
public abstract class MediaSource {

    public final Uri uri;

    protected MediaSource(Uri uri) {
        this.uri = uri;
    }
}
