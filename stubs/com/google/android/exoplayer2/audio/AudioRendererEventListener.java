// Stand-in for ExoPlayer's AudioRendererEventListener; every callback optional (none used).
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
}
