// Stand-in for ExoPlayer's FrameworkMediaCrypto.
package com.google.android.exoplayer2.drm;

public class FrameworkMediaCrypto {
}
