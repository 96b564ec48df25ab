// Stand-in for ExoPlayer's DefaultBandwidthMeter.
package com.google.android.exoplayer2.upstream;

/**
 * Measures nothing, whereas ExoPlayer's estimates bandwidth from the transfers it is told of.
 */
public class DefaultBandwidthMeter implements TransferListener {
}
