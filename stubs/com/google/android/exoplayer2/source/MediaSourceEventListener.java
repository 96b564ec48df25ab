// Stand-in for ExoPlayer's MediaSourceEventListener; every callback optional (none used).
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
