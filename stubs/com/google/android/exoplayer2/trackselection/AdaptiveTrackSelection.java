// Stand-in for ExoPlayer's AdaptiveTrackSelection: its Factory.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {

    public static final class Factory {

        /**
         * The meter is ignored here, unlike ExoPlayer, which picks tracks from its bandwidth
         * estimate.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
