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

    public DashMediaSource(Object manifest, Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
            DashManifestParser manifestParser, DefaultDashChunkSource.Factory chunkSourceFactory,
            DefaultCompositeSequenceableLoaderFactory loaderFactory, int minLoadableRetryCount,
            long livePresentationDelayMs, Handler eventHandler, MediaSourceEventListener eventListener, Object tag) {
        super(manifestUri);
    }
}
