// Stand-in for ExoPlayer's MetadataOutput; every callback optional (none used).
package com.google.android.exoplayer2.metadata;

public interface MetadataOutput {
}
