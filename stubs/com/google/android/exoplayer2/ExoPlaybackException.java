// Stand-in for ExoPlayer's ExoPlaybackException.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {

    /** 0 source, 1 renderer */
    public final int type;

    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
