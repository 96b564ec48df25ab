// Stand-in for ExoPlayer's Player: its event listener types.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {

    /** Every callback is optional. */
    interface EventListener {
        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        /** States 1 idle, 2 buffering, 3 ready, 4 ended */
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        /** Reason 1 = seek */
        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }

    /** Every callback a no-op to override. */
    class DefaultEventListener implements EventListener {
    }
}
