// Stand-in for ExoPlayer's HlsMediaSource.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

public class HlsMediaSource extends MediaSource {

    public static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT = 3;

    public HlsMediaSource(Uri manifestUri, DefaultHlsDataSourceFactory dataSourceFactory,
            HlsExtractorFactory extractorFactory, DefaultCompositeSequenceableLoaderFactory loaderFactory,
            int minLoadableRetryCount, Handler eventHandler, MediaSourceEventListener eventListener,
            HlsPlaylistParser playlistParser, boolean allowChunklessPreparation, Object tag) {
        // Only the playlist Uri is kept; the playlist is never loaded here, unlike ExoPlayer,
        // which fetches and parses it on prepare.
        super(manifestUri);
    }
}
