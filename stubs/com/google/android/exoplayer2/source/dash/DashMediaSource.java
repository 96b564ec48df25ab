// Stand-in for ExoPlayer's DashMediaSource.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.upstream.DataSource;

public class DashMediaSource extends MediaSource {

    public static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT = 3;
    public static final long DEFAULT_LIVE_PRESENTATION_DELAY_PREFER_MANIFEST_MS = -1;

    public DashMediaSource(Object manifest, Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            DashManifestParser manifestParser, DefaultDashChunkSource.Factory chunkSourceFactory,
            DefaultCompositeSequenceableLoaderFactory loaderFactory, int minLoadableRetryCount,
            long livePresentationDelayMs, Handler eventHandler, MediaSourceEventListener eventListener, Object tag) {
        // Only the manifest Uri is kept; no manifest is fetched or parsed here, unlike ExoPlayer,
        // which loads it on prepare.
        super(manifestUri);
    }
}
