// Stand-in for ExoPlayer's DefaultCompositeSequenceableLoaderFactory.
package com.google.android.exoplayer2.source;

public class DefaultCompositeSequenceableLoaderFactory {
}
