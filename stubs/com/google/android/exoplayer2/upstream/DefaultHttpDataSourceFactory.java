// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory implements DataSource.Factory {

    /**
     * Ignores the user agent and listener, which ExoPlayer's passes to each HTTP source.
     */
    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
    }
}
