// Stand-in for ExoPlayer's VideoRendererEventListener; every callback optional (none used).
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
}
