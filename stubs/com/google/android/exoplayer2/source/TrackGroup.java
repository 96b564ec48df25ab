// Stand-in for ExoPlayer's TrackGroup.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

/**
 * No equals here, unlike ExoPlayer's TrackGroup, which compares its formats.
 */
public class TrackGroup {

    public final int length;
    public final Format[] formats;

    public TrackGroup(Format... formats) {
        this.length = formats.length;
        this.formats = formats;
    }
}
