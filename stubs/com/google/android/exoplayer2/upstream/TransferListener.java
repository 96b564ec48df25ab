// Stand-in for ExoPlayer's TransferListener.
package com.google.android.exoplayer2.upstream;

/**
 * Declares no callbacks; ExoPlayer's has onTransferStart, onBytesTransferred and onTransferEnd.
 */
public interface TransferListener {
}
