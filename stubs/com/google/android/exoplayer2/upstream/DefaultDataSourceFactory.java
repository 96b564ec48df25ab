// Stand-in for ExoPlayer's DefaultDataSourceFactory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {

    /**
     * Ignores all three arguments and builds no sources, while ExoPlayer's wraps the base factory.
     */
    public DefaultDataSourceFactory(Context context, TransferListener listener,
            DataSource.Factory baseDataSourceFactory) {
    }
}
