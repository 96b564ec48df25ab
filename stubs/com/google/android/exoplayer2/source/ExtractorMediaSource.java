// Stand-in for ExoPlayer's ExtractorMediaSource.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource extends MediaSource {

    public static final int MIN_RETRY_COUNT_DEFAULT_FOR_MEDIA = -1;
    public static final int DEFAULT_LOADING_CHECK_INTERVAL_BYTES = 1024 * 1024;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
            DefaultExtractorsFactory extractorsFactory, int minLoadableRetryCount, Handler eventHandler,
            MediaSourceEventListener eventListener, String customCacheKey, int continueLoadingCheckIntervalBytes,
            Object tag) {
        // Only the Uri is kept and every other argument is ignored, unlike ExoPlayer, which loads
        // and extracts the media with them.
        super(uri);
    }
}
