// Stand-in for ExoPlayer's SsMediaSource.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.upstream.DataSource;

public class SsMediaSource extends MediaSource {

    public static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT = 3;
    public static final long DEFAULT_LIVE_PRESENTATION_DELAY_MS = 30000;

    public SsMediaSource(Object manifest, Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            SsManifestParser manifestParser, DefaultSsChunkSource.Factory chunkSourceFactory,
            DefaultCompositeSequenceableLoaderFactory loaderFactory, int minLoadableRetryCount,
            long livePresentationDelayMs, Handler eventHandler, MediaSourceEventListener eventListener, Object tag) {
        // Only the manifest Uri is kept; the manifest is never fetched or parsed here, unlike
        // ExoPlayer.
        super(manifestUri);
    }
}
