// Stand-in for ExoPlayer's DefaultHlsDataSourceFactory.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultHlsDataSourceFactory {

    /**
     * The argument is ignored here, unlike ExoPlayer, which hands it out for every data type.
     */
    public DefaultHlsDataSourceFactory(DataSource.Factory dataSourceFactory) {
    }
}
