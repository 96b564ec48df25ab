// Stand-in for ExoPlayer's RendererCapabilities: its format and adaptive support levels.
package com.google.android.exoplayer2;

public interface RendererCapabilities {

    int FORMAT_HANDLED = 4;
    int FORMAT_EXCEEDS_CAPABILITIES = 3;

    int ADAPTIVE_NOT_SUPPORTED = 0;
}
