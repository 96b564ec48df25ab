// Stand-in for ExoPlayer's DefaultDashChunkSource: its Factory.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultDashChunkSource {

    public static final class Factory {

        /**
         * The argument is ignored here, unlike ExoPlayer, whose Factory keeps it for loading
         * chunks.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
