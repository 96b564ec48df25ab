// Stand-in for ExoPlayer's DefaultSsChunkSource: its Factory.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultSsChunkSource {

    public static final class Factory {

        /**
         * The argument is ignored here, unlike ExoPlayer, whose Factory keeps it for loading
         * chunks.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
