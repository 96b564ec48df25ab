// Stand-in for ExoPlayer's TrackGroupArray; compared by identity.
package com.google.android.exoplayer2.source;

/**
 * ExoPlayer's TrackGroupArray compares its groups, so it works as a map key by content.
 */
public class TrackGroupArray {

    public final int length;
    public final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.length = trackGroups.length;
        this.trackGroups = trackGroups;
    }
}
